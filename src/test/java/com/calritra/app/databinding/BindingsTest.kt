/*
 * Checks the generated view-binding classes against the real layouts, inflated under the app
 * theme. One test inflates each binding and matches a field to the view id it should hold; the
 * other removes a required view from an inflated card and expects bind to fail with that view's
 * resource name.
 */
package com.calritra.app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.calritra.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Inflating through the app theme gives the layouts the themed attributes they would get
     * inside an activity.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_CalriTra))

    @Test
    fun eachBindingBindsItsLayout() {
        val main = ActivityMainBinding.inflate(inflater)
        // rootContainer is the layout's root itself, so both fields hold the same view object.
        assertSame(main.root, main.rootContainer)
        assertEquals(R.id.rvStream, main.rvStream.id)
        assertEquals(R.id.previewPlayerView, ActivityPreviewBinding.inflate(inflater).previewPlayerView.id)
        assertEquals(R.id.layoutTvQrCode, DialogPaywallBinding.inflate(inflater).layoutTvQrCode.id)
        val chip = ItemCollectionChipBinding.inflate(inflater)
        // The chip layout's root is its text view, so root and chipText are one view.
        assertSame(chip.root, chip.chipText)
        assertEquals(R.id.tvLockBadge, ItemWallpaperCardBinding.inflate(inflater).tvLockBadge.id)
        assertEquals(R.id.playerView, ItemStreamWallpaperBinding.inflate(inflater).playerView.id)
        assertEquals(R.id.tvSceneTitle, ScreensaverViewBinding.inflate(inflater).tvSceneTitle.id)
    }

    @Test
    fun aMissingViewIsNamed() {
        // Inflated with no parent, so the card stands alone and bind sees only this tree.
        val card = inflater.inflate(R.layout.item_wallpaper_card, null)
        val title = card.findViewById<android.view.View>(R.id.tvTitle)
        (title.parent as ViewGroup).removeView(title)
        try {
            ItemWallpaperCardBinding.bind(card)
            fail("bound without tvTitle")
        } catch (e: NullPointerException) {
            // The message names the full resource name in the app's package, which tells which
            // required view was absent.
            assertEquals("Missing required view with ID: com.calritra.app:id/tvTitle", e.message)
        }
    }
}
