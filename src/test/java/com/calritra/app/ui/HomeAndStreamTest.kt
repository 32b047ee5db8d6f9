/*
 * Checks how the home screen opens the full-screen stream and how the stream handles its players.
 * The helpers find the stream list, the ExoPlayer on the PlayerView of a given position and item
 * titles, and each action is followed by looper idling so posted work settles. The tests cover
 * every opener (banner, grid card, hero, stream tab), that D-pad moves release the old item's
 * player and give the new one a live player, that pause releases and resume restores it, and that
 * back returns to home.
 */
package com.calritra.app.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.calritra.app.R
import com.calritra.app.idle
import com.calritra.app.launchApp
import com.calritra.app.ui.StartAndBrowseTest.Companion.card
import com.calritra.app.ui.StartAndBrowseTest.Companion.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeAndStreamTest {
    /**
     * Clicks, then runs the main looper briefly so work the click posted has run before anything
     * is asserted.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun stream(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvStream)

    /** The player on the PlayerView of the stream item at this position, if any. */
    private fun playerAt(activity: Activity, position: Int): ExoPlayer? =
        stream(activity).findViewHolderForAdapterPosition(position)?.itemView
            ?.findViewById<PlayerView>(R.id.playerView)?.player as ExoPlayer?

    private fun streamTitle(activity: Activity, position: Int) =
        text(stream(activity).findViewHolderForAdapterPosition(position)!!.itemView, R.id.tvStreamTitle)

    @Test
    fun bannerOpensTheStreamAtTheFirstItemPlayingMuted() {
        val activity = launchApp().get()
        click(activity, R.id.bannerLivingStream)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutStreamScreen).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutHomeScreen).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomDock).visibility)
        // The first item's texts, in order: title, collection, quality badge and the apply label
        // of an unlocked scene.
        val item = stream(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(
            listOf("Christmas Cabin Fireplace", "Christmas", "4K 60fps dynamic", "Set Live"),
            listOf(R.id.tvStreamTitle, R.id.tvStreamSubtitle, R.id.tvStreamBadge, R.id.tvApplyLabel).map { text(item, it) }
        )
        val player = playerAt(activity, 0)!!
        // Stream players start muted and load the scene's video URL from the bundled catalog.
        assertEquals(0f, player.volume)
        assertEquals("https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.mp4",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun streamTabHeroAndCardsOpenTheStreamAtTheirItem() {
        val activity = launchApp().get()
        // The stream opens at the card's own position, index 4 in both the grid and the stream.
        card(activity, 4).performClick()
        idle()
        assertEquals("Aurora Fjord", streamTitle(activity, 4))
        assertNotNull(playerAt(activity, 4))
        // Back from a stream opened by a card returns to the home screen.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutHomeScreen).visibility)

        click(activity, R.id.cardHeroSpotlight)
        assertNotNull(playerAt(activity, 0))
        click(activity, R.id.btnBackToHome)
        click(activity, R.id.btnTabStream)
        assertNotNull(playerAt(activity, 0))
    }

    /**
     * Sends only the key-down event and idles ten times so the scroll and the player swap can
     * finish.
     */
    private fun key(activity: Activity, code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        repeat(10) { idle() }
    }

    /**
     * A player counts as live only when it exists and has not been released.
     */
    private fun live(player: ExoPlayer?) = player != null && !player.isReleased

    @Test
    fun dpadOverlayPauseAndBackInTheStream() {
        val controller = launchApp()
        val activity = controller.get()
        click(activity, R.id.bannerLivingStream)
        val first = playerAt(activity, 0)!!
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // Moving down releases the player the first item held, and the item below gets a live one.
        assertTrue(first.isReleased)
        val second = playerAt(activity, 1)!!
        assertTrue(live(second))
        // Moving back up releases the second player, and the first item gets a new player rather
        // than its old one.
        key(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(second.isReleased)
        val again = playerAt(activity, 0)!!
        assertTrue(live(again))

        // A tap on the item hides its overlay, a second one shows it again.
        val item = stream(activity).findViewHolderForAdapterPosition(0)!!.itemView
        item.performClick()
        repeat(5) { idle() }
        // The overlay is hidden and shown through its alpha, 0 or 1, not through visibility.
        assertEquals(0f, item.findViewById<View>(R.id.containerOverlays).alpha)
        item.performClick()
        repeat(5) { idle() }
        assertEquals(1f, item.findViewById<View>(R.id.containerOverlays).alpha)

        // Pausing the activity releases the current player; resuming gives the same item a new
        // live player.
        controller.pause()
        assertTrue(again.isReleased)
        controller.resume()
        idle()
        assertTrue(live(playerAt(activity, 0)))

        // Back in the stream releases the item's player and brings back the home screen together
        // with the bottom dock.
        key(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(playerAt(activity, 0)!!.isReleased)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutHomeScreen).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomDock).visibility)
    }
}
