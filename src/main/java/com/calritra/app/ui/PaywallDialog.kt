/*
 * Builds the purchase dialog and a follow-up dialog for entering a license. show inflates the
 * layout and sizes the window by device type. On TV it also shows a QR image loaded through Glide.
 * The unlock button opens the purchase page in a browser. The license link opens a second dialog
 * that passes the trimmed input to LicensePreferences.unlockPro. On success it dismisses both
 * dialogs and then invokes onUnlocked.
 */
package com.calritra.app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.calritra.app.R
import com.calritra.app.data.LicensePreferences
import com.calritra.app.util.DeviceUtils

object PaywallDialog {

    /**
     * The page that the unlock button opens through an ACTION_VIEW intent.
     */
    private const val PURCHASE_URL = "https://checkout-portal.example/android#purchase"

    // QR code linking to the purchase page, shown to TV users
    private const val QR_CODE_URL = "https://api.qrserver.com/v1/create-qr-code/?size=300x300&data=https%3A%2F%2Fcheckout-portal.example%2Fandroid%23purchase"

    /**
     * onUnlocked runs only after a successful activation, not when the dialog is closed.
     */
    fun show(context: Context, onUnlocked: (() -> Unit)? = null) {
        val dialog = Dialog(context)
        // Must be requested before setContentView, because the framework rejects window features
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // With a null root, the layout's root size attributes are dropped, so the window size is
        // set explicitly below.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_paywall, null)
        dialog.setContentView(dialogView)

        // Set background transparent and dimensions
        dialog.window?.apply {
            // A transparent window background leaves only the layout's own background visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val isTv = DeviceUtils.isTv(context)
            // setLayout takes pixels, so on TV the dialog is 1200 px wide. Other devices use the
            // full width.
            val width = if (isTv) 1200 else ViewGroup.LayoutParams.MATCH_PARENT
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val closeButton = dialogView.findViewById<ImageView>(R.id.btnClosePaywall)
        val unlockButton = dialogView.findViewById<Button>(R.id.btnUnlockPro)
        val enterLicenseText = dialogView.findViewById<TextView>(R.id.btnEnterLicense)

        val tvQrCodeLayout = dialogView.findViewById<View>(R.id.layoutTvQrCode)
        val qrImage = dialogView.findViewById<ImageView>(R.id.ivPaywallQr)

        val isTv = DeviceUtils.isTv(context)
        
        // On TV the QR block is shown and the button text names web checkout. Elsewhere the QR
        // block is hidden.
        if (isTv) {
            tvQrCodeLayout.visibility = View.VISIBLE
            Glide.with(context)
                .load(QR_CODE_URL)
                .into(qrImage)
            
            // Adjust button text for TV users
            unlockButton.text = "Open Checkout on Web · US$4.99"
        } else {
            tvQrCodeLayout.visibility = View.GONE
            unlockButton.text = "Unlock Pro Pass · US$4.99"
        }

        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        unlockButton.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PURCHASE_URL))
                // NEW_TASK lets the intent start even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                // Reached when no app handles the link, for example when no browser is installed.
                // The toast gives the address as text instead.
                Toast.makeText(context, "Visit checkout-portal.example/android to purchase", Toast.LENGTH_LONG).show()
            }
        }

        enterLicenseText.setOnClickListener {
            // The paywall stays open underneath and is passed along so a successful activation can
            // dismiss it.
            showLicenseInputDialog(context, dialog, onUnlocked)
        }

        dialog.show()
    }

    private fun showLicenseInputDialog(context: Context, parentDialog: Dialog, onUnlocked: (() -> Unit)?) {
        val input = EditText(context)
        input.hint = "e.g. your purchase email or key"
        input.setTextColor(Color.WHITE)
        input.setHintTextColor(Color.GRAY)
        // Padding values are in pixels.
        input.setPadding(40, 30, 40, 30)

        AlertDialog.Builder(context)
            .setTitle("Activate Motion Realms Pro")
            .setMessage("Enter the email address used at checkout or your order license key to unlock:")
            .setView(input)
            .setPositiveButton("Activate") { _, _ ->
                val key = input.text.toString().trim()
                // Surrounding whitespace is trimmed before the check, and
                // LicensePreferences.unlockPro alone decides success.
                if (LicensePreferences.unlockPro(context, key)) {
                    Toast.makeText(context, "✓ Motion Realms Pro Activated! All 120 scenes unlocked.", Toast.LENGTH_LONG).show()
                    // The paywall is dismissed before the callback runs, so onUnlocked sees it
                    // closed.
                    parentDialog.dismiss()
                    onUnlocked?.invoke()
                } else {
                    // The input dialog still closes on this button, but the paywall remains open,
                    // so the user can retry through the license link.
                    Toast.makeText(context, "Invalid key or email. Please check your purchase receipt.", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
