/*
 * Checks the home screen's other controls: collection chips and back, the stream's collections
 * drawer, the theme toggle, the screensaver and wallpaper openers, and the Pro badge. Each test
 * starts the app through launchApp, some as a TV, and reads results from views,
 * WallpaperPreferences, AppCompat's night mode, started intents and the latest toast or dialog.
 * Texts, chip labels, grid titles and the picker check come from StartAndBrowseTest's companion
 * helpers.
 */
package com.calritra.app.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.calritra.app.R
import com.calritra.app.data.WallpaperPreferences
import com.calritra.app.enterLicence
import com.calritra.app.idle
import com.calritra.app.launchApp
import com.calritra.app.ui.StartAndBrowseTest.Companion.assertLivePickerStarted
import com.calritra.app.ui.StartAndBrowseTest.Companion.text
import com.calritra.app.ui.StartAndBrowseTest.Companion.chips
import com.calritra.app.ui.StartAndBrowseTest.Companion.titles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clicks the chip at a list position, then idles five times so the filter and any animation
     * settle.
     */
    private fun chip(activity: android.app.Activity, listId: Int, position: Int) {
        activity.findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        repeat(5) { idle() }
    }

    @Test
    fun homeChipFiltersAndBackResets() {
        val activity = launchApp().get()
        // Chip 2 is Rain & Cozy: label, count and grid change together, and the stream list
        // narrows to the same two scenes.
        chip(activity, R.id.rvCollections, 2)
        assertEquals("Rain & Cozy", text(activity, R.id.tvCurrentFilterLabel))
        assertEquals("2 Scenes", text(activity, R.id.tvSceneCount))
        assertEquals(listOf("Rainy Neon Alley", "Lo-Fi Rain Window"), titles(activity))
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvStream).adapter!!.itemCount)

        // With a filter set, back is handled: dispatchKeyEvent returns true, the filter resets to
        // all and the activity does not finish.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        idle()
        assertEquals("All Canvases", text(activity, R.id.tvCurrentFilterLabel))
        assertEquals("8 Scenes", text(activity, R.id.tvSceneCount))
        // After the reset the chip list is still the bundled five, in catalog order.
        assertEquals(listOf("All", "Christmas", "Rain & Cozy", "Space", "Nature"), chips(activity, R.id.rvCollections))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun streamDrawerOpensClosesAndFilters() {
        val activity = launchApp().get()
        val drawer = activity.findViewById<View>(R.id.drawerCollectionsOverlay)
        activity.findViewById<View>(R.id.bannerLivingStream).performClick()
        idle()
        // Each pass opens the drawer and shuts it again, once with the close button and once by
        // clicking the overlay itself.
        for (closer in listOf(R.id.btnCloseDrawer, R.id.drawerCollectionsOverlay)) {
            activity.findViewById<View>(R.id.btnFilterSheet).performClick()
            repeat(5) { idle() }
            assertEquals(View.VISIBLE, drawer.visibility)
            activity.findViewById<View>(closer).performClick()
            repeat(5) { idle() }
            assertEquals(View.GONE, drawer.visibility)
        }
        activity.findViewById<View>(R.id.btnFilterSheet).performClick()
        repeat(5) { idle() }
        // Picking a drawer chip closes the drawer and filters the stream, whose first item becomes
        // the only Space scene.
        chip(activity, R.id.rvDrawerCollections, 3)
        assertEquals(View.GONE, drawer.visibility)
        assertEquals("Space", text(activity, R.id.tvCurrentFilterLabel))
        assertEquals("1 Scenes", text(activity, R.id.tvDrawerSceneCount))
        val first = activity.findViewById<RecyclerView>(R.id.rvStream).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Space Galaxy Portal", text(first, R.id.tvStreamTitle))
        // A locked scene shows a lock and PRO in its badge and offers unlocking instead of Set
        // Live.
        assertEquals("🔒 PRO · 4K 60fps", text(first, R.id.tvStreamBadge))
        assertEquals("Unlock Pro", text(first, R.id.tvApplyLabel))
    }

    @Test
    fun themeToggleFlipsOnPhoneAndTvStaysDark() {
        val controller = launchApp()
        // Reads the resource id the icon drawable was created from, looking the view up afresh on
        // each call.
        val icon = { shadowOf(controller.get().findViewById<android.widget.ImageView>(R.id.ivThemeIcon).drawable).createdFromResId }
        // A phone starts dark with the sun icon; one click stores light mode, sets AppCompat to
        // night-no and swaps to the moon icon.
        assertEquals(R.drawable.ic_theme_sun, icon())
        controller.get().findViewById<View>(R.id.btnToggleTheme).performClick()
        idle()
        assertFalse(WallpaperPreferences.isDarkMode(app))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(R.drawable.ic_theme_moon, icon())

        // A TV hides the toggle and forces night mode on, although light mode was stored just
        // before, and its configuration reports night.
        val tv = launchApp(tv = true).get()
        assertEquals(View.GONE, tv.findViewById<View>(R.id.btnToggleTheme).visibility)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, tv.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun screensaverSettingsOpenOnTvAndThePickerOnPhone() {
        // Only the generic dream settings can be started here, as on a TV without the TV settings app.
        shadowOf(app).checkActivities(true)
        // Only the generic dream settings activity is registered, with a default-category filter
        // for the dream settings action, so the TV path must resolve to it.
        val settings = ComponentName("com.android.settings", "com.android.settings.DreamSettings")
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_DREAM_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // With the app's dream stored as the screensaver component, both openers show the toast
        // saying it is active.
        Settings.Secure.putString(app.contentResolver, "screensaver_components", "com.calritra.app/.service.TvScreensaverService")

        val tv = launchApp(tv = true).get()
        // On a TV both the screensaver tab and the status pill start dream settings.
        for (opener in listOf(R.id.btnTabScreensaver, R.id.pillActiveStatus)) {
            tv.findViewById<View>(opener).performClick()
            idle()
            assertEquals(Settings.ACTION_DREAM_SETTINGS, shadowOf(tv).nextStartedActivity.action)
            assertEquals("✓ Motion Realms is active! Click 'Start now' or wait for idle.", ShadowToast.getTextOfLatestToast())
        }

        // Activity checks are switched off again, so the phone's picker intent counts as started
        // without a matching activity.
        shadowOf(app).checkActivities(false)
        val phone = launchApp(tv = false).get()
        phone.findViewById<View>(R.id.pillActiveStatus).performClick()
        assertLivePickerStarted(phone)
    }

    @Test
    fun proBadgeOpensThePaywallUntilProIsActive() {
        val activity = launchApp().get()
        // Before any licence the badge invites unlocking, and a click shows the paywall dialog.
        assertEquals("★ UNLOCK PRO", text(activity, R.id.tvProBadgeText))
        activity.findViewById<View>(R.id.btnProBadge).performClick()
        idle()
        val paywall = ShadowDialog.getLatestDialog()
        assertTrue(paywall.isShowing)
        // A valid entry closes the paywall and flips the badge; from then on a badge click only
        // shows the toast naming the active Pro.
        enterLicence(paywall, "buyer@example.com")
        assertFalse(paywall.isShowing)
        assertEquals("★ PRO ACTIVE", text(activity, R.id.tvProBadgeText))
        activity.findViewById<View>(R.id.btnProBadge).performClick()
        idle()
        assertEquals("✓ Motion Realms Pro Active · All 120 scenes unlocked", ShadowToast.getTextOfLatestToast())
    }
}
