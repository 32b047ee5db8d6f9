/*
 * Shows the active wallpaper on the home screen, either as a looping, muted video through one
 * ExoPlayer or as a still image scaled to cover the surface. The engine keeps the player, the
 * surface holder, the last loaded URL and the visibility flag as shared state. Lifecycle callbacks
 * and preference changes all lead into loadCurrentWallpaper, which chooses the path by the URL
 * suffix. Video and image take turns on one surface: the image path pauses the player and detaches
 * it before locking a canvas, and the video path reattaches the holder before preparing.
 */
package com.calritra.app.service

import android.graphics.Matrix
import android.graphics.Paint
import android.content.SharedPreferences
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.bumptech.glide.Glide
import com.calritra.app.data.WallpaperPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max

class LiveWallpaperService : WallpaperService() {

    /**
     * Each call returns a new engine, so every engine owns its own player, URL and visibility
     * state.
     */
    override fun onCreateEngine(): Engine {
        return VideoWallpaperEngine()
    }

    /**
     * Implementing the listener lets the engine register itself with WallpaperPreferences and
     * react when the active URL changes.
     */
    inner class VideoWallpaperEngine : Engine(), SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Null before initializePlayer and after onDestroy; every use goes through a safe call or
         * an early return.
         */
        private var exoPlayer: ExoPlayer? = null
        /**
         * Set before loading starts, so later calls treat this URL as already loaded.
         */
        private var currentUrl: String = ""
        /**
         * Starts false, so a video prepared before the first visibility callback stays paused.
         */
        private var isVisibleState: Boolean = false
        /**
         * Null between onSurfaceDestroyed and the next onSurfaceCreated; drawImageToSurface
         * returns early in that window.
         */
        private var currentSurfaceHolder: SurfaceHolder? = null
        /**
         * Kept so a newer draw or onDestroy can cancel the pending image load.
         */
        private var imageJob: Job? = null
        val TAG = "LiveWallpaperEngine"

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            currentSurfaceHolder = surfaceHolder
            WallpaperPreferences.registerListener(applicationContext, this)
            initializePlayer(surfaceHolder)
        }

        /**
         * Builds the player only once and otherwise just reattaches the holder; any exception is
         * logged and swallowed, so the engine runs on without content rather than crashing.
         */
        private fun initializePlayer(holder: SurfaceHolder) {
            try {
                if (exoPlayer == null) {
                    exoPlayer = ExoPlayer.Builder(applicationContext).build().apply {
                        repeatMode = Player.REPEAT_MODE_ALL
                        volume = 0f
                        // Ensure video scales correctly to fill the physical home screen
                        videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                        setVideoSurfaceHolder(holder)
                    }
                } else {
                    exoPlayer?.setVideoSurfaceHolder(holder)
                }
                // Runs even while hidden; playback starts only if the engine is already visible.
                loadCurrentWallpaper()
            } catch (e: Exception) {
                Log.e(TAG, "Error initializing ExoPlayer in WallpaperService", e)
            }
        }

        private fun loadCurrentWallpaper() {
            val activeUrl = WallpaperPreferences.getActiveWallpaperUrl(applicationContext)
            // The suffix alone picks the path: "a.MP4" plays as video because case is ignored,
            // while "a.mp4?x=1" goes to the image path.
            if (activeUrl.endsWith(".mp4", ignoreCase = true)) {
                val player = exoPlayer ?: return
                
                // The item-count check lets the same URL load into a player that holds no item
                // yet.
                if (activeUrl != currentUrl || player.mediaItemCount == 0) {
                    currentUrl = activeUrl
                    Log.d(TAG, "Loading wallpaper video: $currentUrl")
                    // An image drawn before may have taken the surface from the player.
                    player.setVideoSurfaceHolder(currentSurfaceHolder)
                    val mediaItem = MediaItem.fromUri(Uri.parse(currentUrl))
                    player.setMediaItem(mediaItem)
                    player.prepare()
                    // When hidden, the video is only prepared; onVisibilityChanged(true) calls
                    // play later.
                    if (isVisibleState) {
                        player.play()
                    }
                }
            } else {
                // Non-video URLs are drawn as a static image
                if (activeUrl.isNotBlank()) {
                    currentUrl = activeUrl
                    // The player shares this surface, so it is paused; drawImageToSurface takes the
                    // surface from it.
                    exoPlayer?.pause()
                    drawImageToSurface(activeUrl)
                }
            }
        }

        private fun drawImageToSurface(imageUrl: String) {
            // Without a surface nothing is scheduled; onSurfaceCreated reloads the wallpaper once
            // the engine is visible.
            val holder = currentSurfaceHolder ?: return
            // A canvas can't lock the surface while the player's decoder holds it.
            exoPlayer?.clearVideoSurface()
            // Glide's get() blocks until the bitmap arrives, so loading runs on IO and only the
            // drawing moves to Main. A newer image cancels the older load, so it can't draw last.
            imageJob?.cancel()
            imageJob = CoroutineScope(Dispatchers.IO).launch {
                try {
                    val target = Glide.with(applicationContext)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                    // A failed load throws here and ends in the catch below, so nothing is drawn.
                    val bitmap = target.get()
                    
                    withContext(Dispatchers.Main) {
                        // The surface may have been destroyed during the load, so drawing is
                        // skipped unless it is still valid.
                        if (bitmap != null && holder.surface.isValid) {
                            val canvas = holder.lockCanvas()
                            if (canvas != null) {
                                try {
                                    val canvasWidth = canvas.width.toFloat()
                                    val canvasHeight = canvas.height.toFloat()
                                    val bitmapWidth = bitmap.width.toFloat()
                                    val bitmapHeight = bitmap.height.toFloat()
                                    
                                    val scaleX = canvasWidth / bitmapWidth
                                    val scaleY = canvasHeight / bitmapHeight
                                    // Taking the larger ratio makes the bitmap cover both axes and
                                    // crops the overflow: a 1080x2400 canvas and a 1920x1080
                                    // bitmap give scaleX 0.5625 and scaleY 2.222, so scale is
                                    // 2.222.
                                    val scale = max(scaleX, scaleY)
                                    
                                    val matrix = Matrix().apply {
                                        postScale(scale, scale)
                                        // Continuing the example, the scaled bitmap is about
                                        // 4267x2400 and is shifted by about -1593 in x and 0 in y,
                                        // which centres the crop.
                                        postTranslate(
                                            (canvasWidth - bitmapWidth * scale) / 2,
                                            (canvasHeight - bitmapHeight * scale) / 2
                                        )
                                    }
                                    canvas.drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                                } finally {
                                    // In finally, so the canvas is posted even if drawing throws;
                                    // a canvas left locked would block every later lock.
                                    holder.unlockCanvasAndPost(canvas)
                                }
                            }
                        }
                    }
                    // Drawn, so the bitmap goes back to Glide.
                    Glide.with(applicationContext).clear(target)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to render static wallpaper image", e)
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            isVisibleState = visible
            // With no player, only the flag is recorded, and images are not redrawn either.
            val player = exoPlayer ?: return
            if (visible) {
                // Home screen visible -> Resume playback
                val activeUrl = WallpaperPreferences.getActiveWallpaperUrl(applicationContext)
                // A different URL goes through the full load; otherwise the loaded content is
                // resumed.
                if (activeUrl != currentUrl) {
                    loadCurrentWallpaper()
                } else {
                    if (currentUrl.endsWith(".mp4", ignoreCase = true)) {
                        player.play()
                    } else if (currentUrl.isNotBlank()) {
                        // Each return to visibility starts a fresh Glide load and redraws the
                        // image.
                        drawImageToSurface(currentUrl)
                    }
                }
                Log.d(TAG, "Home screen visible -> Resumed")
            } else {
                // Home screen hidden -> Pause to save battery
                player.pause()
                Log.d(TAG, "Home screen hidden -> Paused (zero idle battery)")
            }
        }

        /**
         * The new holder replaces the stored one and goes to the player; content is reloaded only
         * when visible, otherwise the next visible callback handles it.
         */
        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            currentSurfaceHolder = holder
            exoPlayer?.setVideoSurfaceHolder(holder)
            if (isVisibleState) {
                loadCurrentWallpaper()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            currentSurfaceHolder = null
            // Detaches the player before the surface goes away, so the decoder stops rendering
            // into it.
            exoPlayer?.clearVideoSurfaceHolder(holder)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // Other keys are ignored.
            if (key == "active_wallpaper_url") {
                // A newly selected wallpaper is loaded right away
                loadCurrentWallpaper()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Unregistering first means no preference change can reach the player after it is
            // released.
            WallpaperPreferences.unregisterListener(applicationContext, this)
            imageJob?.cancel()
            try {
                exoPlayer?.stop()
                exoPlayer?.release()
                // Nulling the field makes later callbacks return early instead of touching a
                // released player.
                exoPlayer = null
            } catch (e: Exception) {
                Log.e(TAG, "Error releasing ExoPlayer", e)
            }
        }
    }
}
