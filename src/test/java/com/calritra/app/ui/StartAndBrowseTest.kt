/*
 * Robolectric tests that launch the app as a phone or as a TV and check the home screen's bundled
 * catalog, badges and active-wallpaper pill. The companion helpers read text out of an activity, a
 * grid card or a chip row. Card and chip lookups only see positions that already have a laid-out
 * view holder, so any data change must be followed by idle() before reading.
 */
package com.calritra.app.ui

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calritra.app.R
import com.calritra.app.idle
import com.calritra.app.launchApp
import com.calritra.app.model.Wallpaper
import com.calritra.app.service.LiveWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1: the launcher start shows the bundled catalog. */
@RunWith(RobolectricTestRunner::class)
class StartAndBrowseTest {
    @Test
    fun phoneHomeShowsTheBundledCatalog() {
        val activity = launchApp(tv = false).get()
        assertTrue(activity is MainActivity)
        // chips returns the chip labels in adapter order, so this checks both the set of
        // collections and their order, with "All" first.
        assertEquals(listOf("All", "Christmas", "Rain & Cozy", "Space", "Nature"), chips(activity, R.id.rvCollections))
        assertEquals("8 Scenes", text(activity, R.id.tvSceneCount))
        assertEquals("Christmas Cabin Fireplace", text(activity, R.id.tvHeroTitle))
        // The pill keeps the first 14 characters of the hero title, "Christmas Cabi", and adds an
        // ellipsis.
        assertEquals("Wallpaper: Christmas Cabi…", text(activity, R.id.tvActivePillText))

        // Position 0 is the same scene as the hero title, so its card repeats that title.
        val first = card(activity, 0)
        assertEquals(
            listOf("Christmas Cabin Fireplace", "4K UHD", "Christmas", "4K 60fps", "✓ FREE"),
            listOf(R.id.tvTitle, R.id.tvDescription, R.id.tvCollectionBadge, R.id.tvQualityBadge, R.id.tvLockBadge).map { text(first, it) }
        )
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tvBatteryBadge).visibility)
        assertEquals("🔒 PRO", text(card(activity, 3), R.id.tvLockBadge))
        // Aurora Fjord is 1920 wide; Misty Pines has no video.
        assertEquals("HD 1080p", text(card(activity, 4), R.id.tvDescription))
        assertEquals("HD loop", text(card(activity, 4), R.id.tvQualityBadge))
        assertEquals("4K Retina", text(card(activity, 5), R.id.tvQualityBadge))
        // Card 5 shows the 4K Retina label without the battery badge, unlike card 0, which shows
        // both a 4K label and the badge.
        assertEquals(View.GONE, card(activity, 5).findViewById<View>(R.id.tvBatteryBadge).visibility)

        // A still that isn't 4K is labelled HD on its card and in the stream.
        val still = listOf(Wallpaper("snowfall-square", "Still", "", "christmas", "", "https://cdn.test/still.jpg", is4K = false, hasVideo = false))
        (activity.findViewById<RecyclerView>(R.id.rvWallpapers).adapter as WallpaperAdapter).updateData(still)
        idle()
        assertEquals(listOf("HD 1080p", "HD Retina"), listOf(R.id.tvDescription, R.id.tvQualityBadge).map { text(card(activity, 0), it) })
        val stream = activity.findViewById<RecyclerView>(R.id.rvStream)
        val streamAdapter = (stream.adapter as StreamWallpaperAdapter).apply { updateData(still) }
        // Creating and binding view type 0 by hand skips the stream's own layout, so the badge
        // check doesn't depend on which stream rows are on screen.
        val item = streamAdapter.createViewHolder(stream, 0).also { streamAdapter.bindViewHolder(it, 0) }
        assertEquals("HD Retina", text(item.itemView, R.id.tvStreamBadge))
    }

    @Test
    fun tvHomeShowsTheScreensaverPill() {
        val activity = launchApp(tv = true).get()
        assertEquals("8 Scenes", text(activity, R.id.tvSceneCount))
        assertEquals("Screensaver: Christmas Cabi…", text(activity, R.id.tvActivePillText))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnTabScreensaver).visibility)
        // The TV grid uses four columns.
        assertEquals(4, (activity.findViewById<RecyclerView>(R.id.rvWallpapers).layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
    }

    companion object {
        /**
         * Any root that is neither an Activity nor a View fails the cast with a
         * ClassCastException.
         */
        fun text(root: Any, id: Int): String = when (root) {
            is Activity -> root.findViewById<TextView>(id).text.toString()
            else -> (root as View).findViewById<TextView>(id).text.toString()
        }

        /**
         * The !! throws when the position has no view holder yet, for example a card that is not
         * laid out.
         */
        fun card(activity: Activity, position: Int): View =
            activity.findViewById<RecyclerView>(R.id.rvWallpapers).findViewHolderForAdapterPosition(position)!!.itemView

        /**
         * Reads every adapter position, so it fails if any card is not laid out.
         */
        fun titles(activity: Activity): List<String> {
            val grid = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
            return (0 until grid.adapter!!.itemCount).map { text(card(activity, it), R.id.tvTitle) }
        }

        /** The last started activity is the live-wallpaper picker, preset to this app's service. */
        fun assertLivePickerStarted(activity: Activity) {
            // Robolectric hands back the oldest recorded start and removes it from the queue. If
            // nothing was started, it returns null and the next line throws.
            val picker = shadowOf(activity).nextStartedActivity
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
            assertEquals(ComponentName(activity, LiveWallpaperService::class.java),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
        }

        /**
         * Each chip's item view must itself be a TextView, or the cast below fails.
         */
        fun chips(activity: Activity, listId: Int): List<String> {
            val list = activity.findViewById<RecyclerView>(listId)
            return (0 until list.adapter!!.itemCount).map {
                (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString()
            }
        }
    }
}
