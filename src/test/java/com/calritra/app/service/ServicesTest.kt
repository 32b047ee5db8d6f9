/*
 * Drives the app's live-wallpaper engine and TV dream service directly, calling them in the order
 * a system host would. scene() builds a Wallpaper whose URL is the only media source,
 * WallpaperPreferences stores it, and private fields of the engine and of ExoPlayer are read by
 * reflection to see which URL is loaded and whether the surface is held. The engine test shows
 * that storing a new wallpaper reaches a running engine with no further call. startDream registers
 * a dream manager proxy, binds and attaches the dream, and keeps each resulting DreamActivity so a
 * test can destroy it later.
 */
package com.calritra.app.service

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IRemoteCallback
import android.service.dreams.DreamActivity
import android.service.dreams.DreamService
import android.service.dreams.IDreamManager
import android.service.dreams.IDreamService
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.calritra.app.R
import com.calritra.app.data.WallpaperPreferences
import com.calritra.app.idle
import com.calritra.app.model.Wallpaper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The id is passed twice and the screensaver test shows it as the scene title; in these tests
     * only the URL's extension decides between video and image.
     */
    private fun scene(id: String, url: String) = Wallpaper(id, id, "", "space", url, "")

    /**
     * Reads the URI of the loaded item; the !! fail the test when no item or no local
     * configuration is present.
     */
    private fun uri(player: ExoPlayer) = player.currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the name
     * must be declared directly there.
     */
    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /**
     * J15. The wallpaper host's own path (IWallpaperService.attach) can't run here: its engine
     * wrapper asks for WallpaperManager, whose Robolectric 4.18.1 shadow needs a class that SDK 35
     * lacks. So the engine's methods are called in the order that the host calls them.
     */
    @Test
    fun liveWallpaperEngineFollowsTheStoredWallpaperAndVisibility() {
        WallpaperPreferences.setActiveWallpaper(app, scene("rainy-neon", "https://cdn.test/rainy-neon.mp4"))
        val service = Robolectric.setupService(LiveWallpaperService::class.java)
        val engine = service.onCreateEngine() as LiveWallpaperService.VideoWallpaperEngine
        // onCreate then onSurfaceCreated, the host's order; the player field is read only after
        // both calls.
        engine.onCreate(engine.surfaceHolder)
        engine.onSurfaceCreated(engine.surfaceHolder)
        val player = field(engine, "exoPlayer") as ExoPlayer
        assertEquals("https://cdn.test/rainy-neon.mp4", uri(player))
        // A wallpaper plays muted and stays paused until the engine is reported visible;
        // visibility then toggles playWhenReady both ways.
        assertEquals(0f, player.volume)
        assertFalse(player.playWhenReady)

        engine.onVisibilityChanged(true)
        assertTrue(player.playWhenReady)
        engine.onVisibilityChanged(false)
        assertFalse(player.playWhenReady)
        engine.onVisibilityChanged(true)

        WallpaperPreferences.setActiveWallpaper(app, scene("orbit", "https://cdn.test/orbit.MP4"))
        // Storing a wallpaper alone switches the running player's item; the upper-case .MP4 still
        // counts as video, since playback continues.
        assertEquals("https://cdn.test/orbit.MP4", uri(player))
        assertTrue(player.playWhenReady)
        // An image: the player pauses and lets the surface go, so that a canvas can lock it.
        WallpaperPreferences.setActiveWallpaper(app, scene("pines", "https://cdn.test/pines.jpg"))
        assertFalse(player.playWhenReady)
        assertEquals("https://cdn.test/pines.jpg", field(engine, "currentUrl"))
        // Releasing the surface shows up as the player's own surfaceHolder field going null, while
        // currentUrl still tracks the image.
        assertNull(field(player, "surfaceHolder"))
        // A video again takes the surface back.
        WallpaperPreferences.setActiveWallpaper(app, scene("rainy-neon", "https://cdn.test/rainy-neon.mp4"))
        assertSame(engine.surfaceHolder, field(player, "surfaceHolder"))

        engine.onSurfaceDestroyed(engine.surfaceHolder)
        engine.onDestroy()
        assertTrue(player.isReleased)
        WallpaperPreferences.setActiveWallpaper(app, scene("later", "https://cdn.test/later.jpg"))
        // After onDestroy the engine ignores stored changes: currentUrl stays at the last video
        // URL it loaded.
        assertEquals("https://cdn.test/rainy-neon.mp4", field(engine, "currentUrl"))
    }

    /**
     * One controller per started dream, so a test can destroy the DreamActivity of the dream it
     * just started.
     */
    private val dreamActivities = mutableListOf<ActivityController<DreamActivity>>()

    /**
     * J16. Binds and attaches the dream as the dream host does, with a stand-in for the system's
     * dream manager, which starts the dream's window in a DreamActivity.
     */
    private fun startDream(): Pair<TvScreensaverService, IDreamService> {
        var dreamActivity: Intent? = null
        // A dynamic proxy implements IDreamManager; every call returns null and only
        // startDreamActivity is noted, capturing the intent the dream asks to start.
        val dreamManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDreamManager::class.java)) { _, method, args ->
            if (method.name == "startDreamActivity") dreamActivity = args[0] as Intent
            null
        } as IDreamManager
        // Registered before the service is created and attached, since attaching is what calls
        // startDreamActivity on this manager.
        ShadowServiceManager.addBinderService(DreamService.DREAM_SERVICE, IDreamManager::class.java, dreamManager)
        val service = Robolectric.setupService(TvScreensaverService::class.java)
        val dream = IDreamService.Stub.asInterface(service.onBind(Intent(DreamService.SERVICE_INTERFACE)))
        // Attaches with a fresh token, both flags false and a callback that ignores its result.
        dream.attach(Binder(), false, false, object : IRemoteCallback.Stub() {
            override fun sendResult(data: Bundle?) {}
        })
        idle()
        // The captured intent builds the DreamActivity; setup takes it through resume so the
        // dream's views exist when the test reads them.
        dreamActivities += Robolectric.buildActivity(DreamActivity::class.java, dreamActivity).setup()
        idle()
        return service to dream
    }

    @Test
    fun tvScreensaverPlaysTheStoredSceneAndReleasesOnDetach() {
        WallpaperPreferences.setActiveScreensaver(app, scene("Aurora Fjord", "https://cdn.test/aurora.mp4"))
        WallpaperPreferences.setScreensaverMuted(app, false)
        val (service, dream) = startDream()
        assertEquals("Aurora Fjord", service.findViewById<TextView>(R.id.tvSceneTitle).text)
        val player = service.findViewById<PlayerView>(R.id.screensaverPlayerView).player as ExoPlayer
        assertEquals("https://cdn.test/aurora.mp4", uri(player))
        // With muting turned off the screensaver plays at half volume.
        assertEquals(0.5f, player.volume)
        assertTrue(player.playWhenReady)

        dream.detach()
        idle()
        // detach only pauses the player; releasing waits until the DreamActivity is destroyed.
        assertFalse(player.playWhenReady)
        dreamActivities.last().destroy()
        assertTrue(player.isReleased)

        // A still image.
        WallpaperPreferences.setActiveScreensaver(app, scene("Misty Pines", "https://cdn.test/pines.jpg"))
        val (still, _) = startDream()
        assertEquals("Misty Pines", still.findViewById<TextView>(R.id.tvSceneTitle).text)
        // A .jpg scene hides the player view and shows the image view, with the title still set.
        assertEquals(View.GONE, still.findViewById<View>(R.id.screensaverPlayerView).visibility)
        assertEquals(View.VISIBLE, still.findViewById<View>(R.id.screensaverImageView).visibility)
    }
}
