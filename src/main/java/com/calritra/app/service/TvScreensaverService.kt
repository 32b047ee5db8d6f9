/*
 * Runs as a screensaver that shows the user's chosen scene full screen. When the dream window
 * attaches, it inflates the layout, looks up its views and reads the URL, title and mute flag from
 * WallpaperPreferences. A URL ending in .mp4 goes to a looping ExoPlayer bound to the PlayerView,
 * and any other non-blank URL is loaded into the ImageView by Glide. The player lives from attach
 * to detach, and the dreaming start and stop callbacks only resume and pause it.
 */
package com.calritra.app.service

import android.net.Uri
import android.service.dreams.DreamService
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.calritra.app.R
import com.calritra.app.data.WallpaperPreferences

class TvScreensaverService : DreamService() {

    private val TAG = "TvScreensaverService"

    /**
     * Non-null only while a video scene is active, from initializePlayer until
     * onDetachedFromWindow. For image scenes it stays null, so the lifecycle calls below do
     * nothing.
     */
    private var exoPlayer: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var ivScreensaver: ImageView? = null
    private var tvSceneTitle: TextView? = null
    private var ambientOverlay: View? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Non-interactive means user input ends the dream instead of reaching the views.
        // Fullscreen and bright keep the scene at full size and brightness.
        isInteractive = false
        isFullscreen = true
        isScreenBright = true

        // Must come before findViewById, or every lookup returns null and the safe calls below
        // silently skip their work.
        setContentView(R.layout.screensaver_view)

        playerView = findViewById(R.id.screensaverPlayerView)
        ivScreensaver = findViewById(R.id.screensaverImageView)
        tvSceneTitle = findViewById(R.id.tvSceneTitle)
        ambientOverlay = findViewById(R.id.ambientOverlay)

        initializePlayer()
    }

    private fun initializePlayer() {
        try {
            val activeUrl = WallpaperPreferences.getActiveScreensaverUrl(applicationContext)
            val activeTitle = WallpaperPreferences.getActiveScreensaverTitle(applicationContext)

            tvSceneTitle?.text = activeTitle

            // The suffix check ignores case, so "clip.MP4" plays as video. "clip.mp4?x=1" does not
            // end in .mp4 and goes to Glide instead.
            if (activeUrl.endsWith(".mp4", ignoreCase = true)) {
                playerView?.visibility = View.VISIBLE
                ivScreensaver?.visibility = View.GONE

                exoPlayer = ExoPlayer.Builder(applicationContext).build().apply {
                    repeatMode = Player.REPEAT_MODE_ALL
                    val isMuted = WallpaperPreferences.isScreensaverMuted(applicationContext)
                    // Muted gives volume 0, otherwise half volume (0.5).
                    volume = if (isMuted) 0f else 0.5f
                    // Fills the screen without letterboxing and keeps the aspect ratio by cropping
                    // the overflow.
                    videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                }

                playerView?.player = exoPlayer

                val mediaItem = MediaItem.fromUri(Uri.parse(activeUrl))
                exoPlayer?.setMediaItem(mediaItem)
                exoPlayer?.prepare()
                exoPlayer?.play()
            } else {
                // A blank URL touches neither view, so only the title text shows over the layout's
                // defaults.
                if (activeUrl.isNotBlank()) {
                    playerView?.visibility = View.GONE
                    ivScreensaver?.visibility = View.VISIBLE
                    ivScreensaver?.let { imageView ->
                        Glide.with(applicationContext)
                            .load(activeUrl)
                            .into(imageView)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a bad preference value or URI, is logged and leaves the layout
            // without media instead of crashing the dream.
            Log.e(TAG, "Error initializing TV Screensaver", e)
        }
    }

    override fun onDreamingStarted() {
        super.onDreamingStarted()
        exoPlayer?.play()
    }

    override fun onDreamingStopped() {
        super.onDreamingStopped()
        exoPlayer?.pause()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Nulling after release keeps the pause and play callbacks from touching a released
            // player.
            exoPlayer?.stop()
            exoPlayer?.release()
            exoPlayer = null
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing ExoPlayer in TvScreensaverService", e)
        }
    }
}
