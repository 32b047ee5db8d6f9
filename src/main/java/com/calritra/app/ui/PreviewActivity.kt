/*
 * Shows a wallpaper passed in by intent extras as a preview, then lets the user apply it as a live
 * wallpaper on phones and tablets or as a screensaver on TV devices. onCreate copies the extras
 * into fields, fills the labels, and loads a still thumbnail with Glide. Only for video items does
 * it start a muted, looping ExoPlayer whose view fades in on the first rendered frame. Both apply
 * paths first check the unlock state for the id, and while it is locked they show the paywall
 * dialog with a callback that re-runs the same method. Once unlocked, they store a Wallpaper built
 * from the same fields and then hand off to the system. The lifecycle callbacks drive the single
 * player instance, which stays null when there is no video.
 */
package com.calritra.app.ui

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.calritra.app.R
import com.calritra.app.data.LicensePreferences
import com.calritra.app.data.WallpaperPreferences
import com.calritra.app.model.Wallpaper
import com.calritra.app.service.LiveWallpaperService
import com.calritra.app.util.DeviceUtils

class PreviewActivity : AppCompatActivity() {
    private val TAG = "PreviewActivity"

    private lateinit var playerView: PlayerView
    private lateinit var ivPreviewImage: ImageView
    private var exoPlayer: ExoPlayer? = null

    /**
     * These fields start empty and are filled once in onCreate; both apply methods later rebuild a
     * Wallpaper from them.
     */
    private var wallpaperId: String = ""
    private var wallpaperTitle: String = ""
    private var wallpaperDesc: String = ""
    private var wallpaperUrl: String = ""
    private var wallpaperThumb: String = ""
    private var wallpaperCollection: String = ""
    /**
     * The true default is always overwritten in onCreate before anything reads it.
     */
    private var hasVideo: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        // Get passed parameters
        wallpaperId = intent.getStringExtra("EXTRA_ID") ?: ""
        wallpaperTitle = intent.getStringExtra("EXTRA_TITLE") ?: "Motion Realm"
        wallpaperDesc = intent.getStringExtra("EXTRA_DESC") ?: ""
        wallpaperUrl = intent.getStringExtra("EXTRA_URL") ?: ""
        wallpaperThumb = intent.getStringExtra("EXTRA_THUMB") ?: ""
        wallpaperCollection = intent.getStringExtra("EXTRA_COLLECTION") ?: "realms"
        // Without the extra, the flag follows the URL suffix, ignoring case: ".../clip.MP4" gives
        // true and ".../still.jpg" gives false. An explicit extra always wins.
        hasVideo = intent.getBooleanExtra("EXTRA_HAS_VIDEO", wallpaperUrl.endsWith(".mp4", ignoreCase = true))

        playerView = findViewById(R.id.previewPlayerView)
        ivPreviewImage = findViewById(R.id.ivPreviewImage)
        val tvTitle = findViewById<TextView>(R.id.tvPreviewTitle)
        val tvCategory = findViewById<TextView>(R.id.tvPreviewCategory)
        val tvDesc = findViewById<TextView>(R.id.tvPreviewDesc)
        val btnBack = findViewById<Button>(R.id.btnBack)
        val btnSetLive = findViewById<Button>(R.id.btnSetLiveWallpaper)
        val btnSetScreensaver = findViewById<Button>(R.id.btnSetScreensaver)

        // Setup labels
        tvTitle.text = wallpaperTitle
        // This is the same test that decides whether the player starts. A video flag with a blank
        // URL therefore gets the still label and no player.
        val qualityLabel = if (hasVideo && wallpaperUrl.isNotBlank()) "4K 60fps dynamic" else "4K Retina"
        // Only the first character is title-cased, so the default collection "realms" with no
        // video reads "Realms · 4K Retina".
        tvCategory.text = "${wallpaperCollection.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }} · $qualityLabel"
        tvDesc.text = wallpaperDesc

        // Load image preview static thumbnail
        val thumb = if (wallpaperThumb.isNotBlank()) wallpaperThumb else wallpaperUrl
        if (thumb.isNotBlank()) {
            Glide.with(this)
                .load(thumb)
                .into(ivPreviewImage)
        }

        btnBack.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            finish()
        }

        // Only one apply button stays visible, and it takes initial focus so a D-pad can reach it
        // on TV without navigating.
        val isTv = DeviceUtils.isTv(this)
        if (isTv) {
            // TV mode: only show TV Screensaver button, request focus on it
            btnSetLive.visibility = View.GONE
            btnSetScreensaver.visibility = View.VISIBLE
            btnSetScreensaver.requestFocus()
        } else {
            // Mobile/tablet: show Live Wallpaper button, hide TV button
            btnSetScreensaver.visibility = View.GONE
            btnSetLive.visibility = View.VISIBLE
            btnSetLive.requestFocus()
        }

        btnSetLive.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            applyAsLiveWallpaper()
        }

        btnSetScreensaver.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            applyAsTvScreensaver()
        }

        // Initialize media streaming if target is video
        if (hasVideo && wallpaperUrl.isNotBlank()) {
            // The player view starts fully transparent so the thumbnail underneath shows until the
            // first-frame listener fades the video in.
            playerView.alpha = 0f
            initializePlayer()
        } else {
            playerView.visibility = View.GONE
        }
    }

    private fun initializePlayer() {
        // Any failure while building or starting the player is only logged, so the preview
        // degrades to the still thumbnail.
        try {
            exoPlayer = ExoPlayer.Builder(this).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f // muted preview
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

                addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() {
                        // Fade in once the first frame is rendered
                        playerView.animate().alpha(1f).setDuration(300).start()
                    }
                })
            }
            
            playerView.player = exoPlayer
            
            // Load and play MediaItem
            val mediaItem = MediaItem.fromUri(Uri.parse(wallpaperUrl))
            // The media item must be set before prepare, and play only starts once preparation
            // finishes.
            exoPlayer?.setMediaItem(mediaItem)
            exoPlayer?.prepare()
            exoPlayer?.play()
        } catch (e: Exception) {
            Log.e(TAG, "Error playing preview video", e)
        }
    }

    private fun applyAsLiveWallpaper() {
        // Paywall gate: check ownership before allowing wallpaper application
        if (!LicensePreferences.isWallpaperUnlocked(this, wallpaperId)) {
            // Because the callback re-enters this method, the unlock check runs again, and a
            // still-locked id shows the dialog again instead of applying.
            PaywallDialog.show(this) {
                applyAsLiveWallpaper()
            }
            return
        }

        // Save current as active
        val url = if (hasVideo && wallpaperUrl.isNotBlank()) wallpaperUrl else wallpaperThumb
        val wallpaper = Wallpaper(
            id = wallpaperId,
            title = wallpaperTitle,
            description = wallpaperDesc,
            collection = wallpaperCollection,
            videoUrl = url,
            thumbnailUrl = wallpaperThumb,
            hasVideo = hasVideo
        )
        // The active wallpaper is saved before any launch attempt, so it stays stored even if
        // every launch below fails.
        WallpaperPreferences.setActiveWallpaper(this, wallpaper)

        // Launch Live Wallpaper Chooser
        try {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(this@PreviewActivity, LiveWallpaperService::class.java)
                )
            }
            startActivity(intent)
            // This toast appears as soon as the change screen starts, whether or not the user
            // confirms there.
            Toast.makeText(this, getString(R.string.toast_wallpaper_applied), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to launch ACTION_CHANGE_LIVE_WALLPAPER", e)
            // Fallback to chooser
            try {
                // The generic chooser opens without preselecting this app's service; if it also
                // fails, only a long toast tells the user what to do.
                startActivity(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
            } catch (e2: Exception) {
                Toast.makeText(this, "Wallpaper selected! Set via your system Wallpaper settings.", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun applyAsTvScreensaver() {
        // Paywall gate
        if (!LicensePreferences.isWallpaperUnlocked(this, wallpaperId)) {
            PaywallDialog.show(this) {
                applyAsTvScreensaver()
            }
            return
        }

        // Store as active screensaver
        val url = if (hasVideo && wallpaperUrl.isNotBlank()) wallpaperUrl else wallpaperThumb
        val wallpaper = Wallpaper(
            id = wallpaperId,
            title = wallpaperTitle,
            description = wallpaperDesc,
            collection = wallpaperCollection,
            videoUrl = url,
            thumbnailUrl = wallpaperThumb,
            hasVideo = hasVideo
        )
        WallpaperPreferences.setActiveScreensaver(this, wallpaper)

        // Try to programmatically set the Android TV Screensaver via Settings.Secure
        // (requires WRITE_SECURE_SETTINGS; otherwise fall back to opening settings)
        try {
            // Writing Settings.Secure throws a SecurityException without WRITE_SECURE_SETTINGS. If
            // the component write fails, neither flag below is written and the fallback branch
            // runs.
            Settings.Secure.putString(
                contentResolver,
                "screensaver_components",
                "com.calritra.app/.service.TvScreensaverService"
            )
            Settings.Secure.putInt(contentResolver, "screensaver_enabled", 1)
            Settings.Secure.putInt(contentResolver, "screensaver_activate_on_sleep", 1)
        } catch (e: Exception) {
            // Try launching Android TV native ambient settings as a fallback
            val screensaverPickers = listOf(
                Intent().setComponent(ComponentName(
                    "com.android.tv.settings",
                    "com.google.android.tv.settings.AmbientActivity"
                )),
                Intent().setComponent(ComponentName(
                    "com.android.tv.settings",
                    "com.android.tv.settings.MainSettings"
                )),
                Intent(Settings.ACTION_SETTINGS)
            )
            // Intents are tried in order, from most specific to the generic settings screen. The
            // first that starts ends the loop, and a failed start is swallowed so the next one is
            // tried.
            var launched = false
            for (picker in screensaverPickers) {
                try {
                    picker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(picker)
                    launched = true
                    break
                } catch (ignored: Exception) { }
            }
            // The message depends only on whether any settings screen opened; the screensaver was
            // already stored either way.
            if (launched) {
                Toast.makeText(
                    this,
                    "Screensaver saved! Select Motion Realms in TV Screensaver settings.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this,
                    "Screensaver saved! Motion Realms is active.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Returning here keeps the success toast below for the case where every secure setting
            // was written.
            return
        }
        Toast.makeText(
            this,
            "✓ Active: '${wallpaper.title}' set as TV Screensaver!",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResume() {
        super.onResume()
        // This resumes the preview after onPause; it does nothing when no player was created.
        exoPlayer?.play()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released and cleared so that any later safe call on it does nothing.
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
    }
}
