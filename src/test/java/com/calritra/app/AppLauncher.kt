package com.calritra.app

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import java.time.Duration
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.job
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Makes the host a phone (touchscreen) or a TV (leanback, no touchscreen). */
fun useDevice(tv: Boolean) {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packageManager.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, !tv)
    packageManager.setSystemFeature(PackageManager.FEATURE_LEANBACK, tv)
}

/** Starts the app as the launcher does: the launch intent that the manifest declares. */
@Suppress("UNCHECKED_CAST")
fun launchApp(tv: Boolean = false): ActivityController<Activity> {
    useDevice(tv)
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
    val controller = Robolectric.buildActivity(activityClass, intent).setup()
    idle()
    return controller
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Starts stubs/catalog-server on a free port and points the app's catalog setting at it. */
fun startCatalogServer(vararg catalogFile: String): Process {
    val server = ProcessBuilder(listOf("python3", "stubs/catalog-server/server.py", "0") + catalogFile).start()
    System.setProperty("calritra.catalog.url", server.inputStream.bufferedReader().readLine())
    return server
}

/** Runs the main looper (and the given step) until MainActivity's catalog fetch has finished. */
fun awaitCatalogFetch(activity: Activity, step: () -> Unit = {}) {
    val fetches = (activity as LifecycleOwner).lifecycleScope.coroutineContext.job
    val end = System.currentTimeMillis() + 10_000
    while (fetches.children.any()) {
        check(System.currentTimeMillis() < end) { "catalog fetch still running" }
        Thread.sleep(10)
        step()
        idle()
    }
}

/** Enters a licence in the paywall as a user does: "Enter licence", type it, "Activate". */
fun enterLicence(paywall: Dialog, key: String) {
    paywall.findViewById<View>(R.id.btnEnterLicense).performClick()
    idle()
    val licence = ShadowAlertDialog.getLatestAlertDialog()
    (shadowOf(licence).view as EditText).setText(key)
    licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
}
