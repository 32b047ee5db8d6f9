/*
 * Checks the locked-scene paywall and the actions that apply a scene, from the stream and from
 * PreviewActivity, on phone and TV. streamButton opens the stream at a grid card and clicks a
 * button of that item; preview builds PreviewActivity from a started intent or from one made by
 * hand with extras. Results are read from WallpaperPreferences, the raw shared preferences, secure
 * settings, started activities and the latest dialog and toast. The tests also show that a licence
 * entered in the paywall carries out the blocked action, and what happens when no wallpaper picker
 * can be started.
 */
package com.calritra.app.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.calritra.app.R
import com.calritra.app.data.LicensePreferences
import com.calritra.app.data.WallpaperPreferences
import com.calritra.app.enterLicence
import com.calritra.app.idle
import com.calritra.app.launchApp
import com.calritra.app.ui.StartAndBrowseTest.Companion.assertLivePickerStarted
import com.calritra.app.ui.StartAndBrowseTest.Companion.card
import com.calritra.app.ui.StartAndBrowseTest.Companion.text
import com.calritra.app.useDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallAndApplyTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the stream at the grid card and clicks one of the item's buttons. */
    private fun streamButton(activity: Activity, position: Int, button: Int) {
        // The card click opens the stream at the same position, which is where the item's view
        // holder is looked up.
        card(activity, position).performClick()
        idle()
        // The !! fails the test when the stream has not laid out that position.
        activity.findViewById<RecyclerView>(R.id.rvStream).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(button).performClick()
        idle()
    }

    /**
     * setup takes the preview through create, start and resume, so its views and player exist when
     * read.
     */
    private fun preview(intent: Intent) = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()

    @Test
    fun paywallRefusesShortEntriesAndALicenceContinuesTheLockedAction() {
        val activity = launchApp().get()
        // Position 3 is a locked scene: Set Live shows the paywall instead of starting anything.
        streamButton(activity, 3, R.id.btnApplyLive)
        val paywall = ShadowDialog.getLatestDialog()
        assertTrue(paywall.isShowing)
        assertEquals("Unlock Pro Pass · US$4.99", paywall.findViewById<Button>(R.id.btnUnlockPro).text)
        // On a phone the QR code layout is hidden and the button offers the purchase with its
        // price.
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.layoutTvQrCode).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)

        // The empty entry and a padded two-letter entry are refused with a toast; the paywall
        // stays up for another try and Pro stays off.
        for (entry in listOf("", " ab ")) {
            enterLicence(paywall, entry)
            assertEquals("Invalid key or email. Please check your purchase receipt.", ShadowToast.getTextOfLatestToast())
            assertTrue(paywall.isShowing)
            assertFalse(LicensePreferences.isProUnlocked(app))
        }
        // A valid licence closes the paywall and then carries out the blocked Set Live: the locked
        // scene becomes the active wallpaper and the picker starts.
        enterLicence(paywall, "buyer@example.com")
        assertFalse(paywall.isShowing)
        assertTrue(LicensePreferences.isProUnlocked(app))
        assertEquals("Space Galaxy Portal", WallpaperPreferences.getActiveWallpaperTitle(app))
        assertLivePickerStarted(activity)
    }

    @Test
    fun paywallOnTvShowsTheQrCodeOpensThePurchasePageAndCloses() {
        // On a TV the paywall shows the QR code and its button offers checkout on the web instead.
        val activity = launchApp(tv = true).get()
        activity.findViewById<View>(R.id.btnProBadge).performClick()
        idle()
        val paywall = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, paywall.findViewById<View>(R.id.layoutTvQrCode).visibility)
        val unlock = paywall.findViewById<Button>(R.id.btnUnlockPro)
        assertEquals("Open Checkout on Web · US$4.99", unlock.text)
        unlock.performClick()
        // The checkout VIEW intent is read from the application's started activities, not the
        // activity's.
        val purchase = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, purchase.action)
        assertEquals("https://checkout-portal.example/android#purchase", purchase.dataString)
        paywall.findViewById<View>(R.id.btnClosePaywall).performClick()
        idle()
        assertFalse(paywall.isShowing)
    }

    @Test
    fun setLiveFromTheStreamAndFromThePreview() {
        val activity = launchApp().get()
        streamButton(activity, 1, R.id.btnApplyLive)
        // Set Live stores the scene's id under this key in motion_realms_prefs, next to the URL
        // and the title shown in the pill.
        assertEquals("snowfall-square", app.getSharedPreferences("motion_realms_prefs", 0).getString("active_wallpaper_id", null))
        assertEquals("https://wallpaper-cdn.example/current/assets/previews-hd/snowfall-square.mp4", WallpaperPreferences.getActiveWallpaperUrl(app))
        assertEquals("Wallpaper: Snowfall Square", text(activity, R.id.tvActivePillText))
        assertLivePickerStarted(activity)

        // Info starts PreviewActivity; the started intent is taken from the activity and used to
        // build the preview.
        streamButton(activity, 2, R.id.btnInfo)
        val preview = preview(shadowOf(activity).nextStartedActivity)
        preview.findViewById<View>(R.id.btnSetLiveWallpaper).performClick()
        assertEquals("Rainy Neon Alley", WallpaperPreferences.getActiveWallpaperTitle(app))
        assertEquals(app.getString(R.string.toast_wallpaper_applied), ShadowToast.getTextOfLatestToast())
        assertLivePickerStarted(preview)

        // A preview given only the EXTRA_ID of a locked scene shows the paywall on Set Live and
        // leaves the stored wallpaper as it was.
        val locked = preview(Intent(app, PreviewActivity::class.java).putExtra("EXTRA_ID", "space-galaxy-portal"))
        locked.findViewById<View>(R.id.btnSetLiveWallpaper).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Rainy Neon Alley", WallpaperPreferences.getActiveWallpaperTitle(app))

        // Neither the picker nor the chooser can start: the choice is kept and a hint shown.
        shadowOf(app).checkActivities(true)
        // With activity checks on, neither the picker nor the chooser can start; the scene is
        // still stored and the toast points to system settings.
        streamButton(activity, 0, R.id.btnApplyLive)
        assertEquals("Christmas Cabin Fireplace", WallpaperPreferences.getActiveWallpaperTitle(app))
        assertEquals("Set Motion Realms via system Wallpaper settings.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setScreensaverOnTvFromTheStreamAndFromThePreview() {
        val activity = launchApp(tv = true).get()
        // On a TV the apply button stores the screensaver and writes three secure settings: the
        // app's dream as component, screensaver enabled and start on sleep.
        streamButton(activity, 2, R.id.btnApplyTv)
        assertEquals("Rainy Neon Alley", WallpaperPreferences.getActiveScreensaverTitle(app))
        assertEquals("com.calritra.app/.service.TvScreensaverService", Settings.Secure.getString(app.contentResolver, "screensaver_components"))
        assertEquals(1, Settings.Secure.getInt(app.contentResolver, "screensaver_enabled"))
        assertEquals(1, Settings.Secure.getInt(app.contentResolver, "screensaver_activate_on_sleep"))
        assertEquals("✓ Active: 'Rainy Neon Alley' set as TV Screensaver!", ShadowToast.getTextOfLatestToast())
        assertEquals("Screensaver: Rainy Neon Alley", text(activity, R.id.tvActivePillText))

        // Locked scene 3 shows the paywall and keeps the previous screensaver.
        streamButton(activity, 3, R.id.btnApplyTv)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Rainy Neon Alley", WallpaperPreferences.getActiveScreensaverTitle(app))

        // The URL extra differs from the catalog's, and the preview stores the title and URL
        // exactly as given.
        val preview = preview(Intent(app, PreviewActivity::class.java)
            .putExtra("EXTRA_ID", "snowfall-square").putExtra("EXTRA_TITLE", "Snowfall Square")
            .putExtra("EXTRA_URL", "https://wallpaper-cdn.example/snowfall-square.mp4"))
        preview.findViewById<View>(R.id.btnSetScreensaver).performClick()
        assertEquals("Snowfall Square", WallpaperPreferences.getActiveScreensaverTitle(app))
        assertEquals("https://wallpaper-cdn.example/snowfall-square.mp4", WallpaperPreferences.getActiveScreensaverUrl(app))
    }

    @Test
    fun infoOpensTheDetailedPreview() {
        val activity = launchApp().get()
        streamButton(activity, 0, R.id.btnInfo)
        // On a phone the preview plays the scene muted and shows only the live wallpaper button.
        val phone = preview(shadowOf(activity).nextStartedActivity)
        assertEquals("Christmas Cabin Fireplace", text(phone, R.id.tvPreviewTitle))
        assertEquals("Christmas · 4K 60fps dynamic", text(phone, R.id.tvPreviewCategory))
        assertEquals("Crackling warm hearth fire in an alpine wooden cabin.", text(phone, R.id.tvPreviewDesc))
        val player = phone.findViewById<PlayerView>(R.id.previewPlayerView).player as ExoPlayer
        assertEquals(0f, player.volume)
        assertEquals("https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.mp4",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(View.VISIBLE, phone.findViewById<View>(R.id.btnSetLiveWallpaper).visibility)
        assertEquals(View.GONE, phone.findViewById<View>(R.id.btnSetScreensaver).visibility)
        // The back button finishes the preview.
        phone.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(phone.isFinishing)

        // An image scene on a TV: no player, and the screensaver button.
        streamButton(activity, 5, R.id.btnInfo)
        // The device turns into a TV after the intent was started but before the preview is built,
        // so only the preview sees a TV.
        useDevice(tv = true)
        val tv = preview(shadowOf(activity).nextStartedActivity)
        // Position 5 is an image scene: its quality reads 4K Retina and the player view is hidden.
        assertEquals("Nature · 4K Retina", text(tv, R.id.tvPreviewCategory))
        assertEquals(View.GONE, tv.findViewById<View>(R.id.previewPlayerView).visibility)
        assertEquals(View.GONE, tv.findViewById<View>(R.id.btnSetLiveWallpaper).visibility)
        assertEquals(View.VISIBLE, tv.findViewById<View>(R.id.btnSetScreensaver).visibility)
    }
}
