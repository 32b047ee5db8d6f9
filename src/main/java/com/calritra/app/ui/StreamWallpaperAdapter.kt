/*
 * Binds each wallpaper to a row with a poster, title, badge and buttons, and plays a muted looping
 * video for at most one row at a time. A caller drives playback by passing a position and the
 * RecyclerView to playAt; the adapter keeps that one ExoPlayer and its position as shared state,
 * and releasePlayer clears both. updateData, playAt and the recycling of the active row each
 * release the current player first, so an old player never outlives its row. Button taps look up
 * the wallpaper by the holder's current position and pass it to the callbacks given to the
 * constructor.
 */
package com.calritra.app.ui

import android.net.Uri
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calritra.app.R
import com.calritra.app.data.LicensePreferences
import com.calritra.app.model.Wallpaper
import com.calritra.app.util.DeviceUtils

class StreamWallpaperAdapter(
    private var wallpapers: List<Wallpaper>,
    private val onApplyLive: (Wallpaper) -> Unit,
    private val onApplyTv: (Wallpaper) -> Unit,
    private val onInfoClick: (Wallpaper) -> Unit
) : RecyclerView.Adapter<StreamWallpaperAdapter.StreamViewHolder>() {

    private val TAG = "StreamWallpaperAdapter"
    /**
     * activePlayer and activePosition are read and reset together; -1 means no position, and
     * playAt can leave a position set while the player stays null.
     */
    private var activePlayer: ExoPlayer? = null
    private var activePosition = -1

    fun updateData(newWallpapers: List<Wallpaper>) {
        // The player is released before the list is swapped, because the old activePosition would
        // point at a different item in the new list.
        releasePlayer()
        this.wallpapers = newWallpapers
        notifyDataSetChanged()
    }

    /**
     * Returns null rather than throwing for any index outside the list, for example -1 or
     * wallpapers.size.
     */
    fun getItem(position: Int): Wallpaper? {
        return if (position in wallpapers.indices) wallpapers[position] else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stream_wallpaper, parent, false)
        return StreamViewHolder(view)
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        val wallpaper = wallpapers[position]
        val context = holder.itemView.context

        // A TV shows the Screensaver button and hides "Set Live"; a phone shows "Set Live"
        if (DeviceUtils.isTv(context)) {
            holder.btnApplyLive.visibility = View.GONE
            holder.btnApplyTv.visibility = View.VISIBLE
        } else {
            holder.btnApplyLive.visibility = View.VISIBLE
            holder.btnApplyTv.visibility = View.GONE
        }

        holder.tvStreamTitle.text = wallpaper.title
        // Only the first character is capitalised, so "nature" becomes "Nature" and "city lights"
        // becomes "City lights"; an empty collection stays empty.
        holder.tvStreamSubtitle.text = wallpaper.collection.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        holder.tvStreamDesc.text = wallpaper.description

        // Check if wallpaper is unlocked
        val isUnlocked = LicensePreferences.isWallpaperUnlocked(context, wallpaper.id)

        // Badge based on video and pro status
        if (wallpaper.hasVideo) {
            // The lock check comes first, so a locked item shows the PRO badge whatever its is4K
            // value; is4K only chooses between the unlocked labels.
            holder.tvStreamBadge.text = when {
                !isUnlocked -> "🔒 PRO · 4K 60fps"
                wallpaper.is4K -> "4K 60fps dynamic"
                else -> "HD loop"
            }
        } else {
            holder.tvStreamBadge.text = when {
                !isUnlocked -> "🔒 PRO · 4K"
                wallpaper.is4K -> "4K Ultra-Retina"
                else -> "HD Retina"
            }
        }

        if (!isUnlocked) {
            // These label views may be absent from the layout; the safe call then skips the text
            // change.
            holder.tvApplyLabel?.text = "Unlock Pro"
            holder.tvTvLabel?.text = "Unlock Pro"
        } else {
            holder.tvApplyLabel?.text = "Set Live"
            holder.tvTvLabel?.text = "Screensaver"
        }

        // A recycled holder may have had its overlay tapped away, so each bind makes the overlay
        // fully visible again and resets the flag to match.
        holder.containerOverlays.alpha = 1f
        holder.isOverlayVisible = true

        // Load static image poster via Glide
        val posterUrl = wallpaper.thumbnailUrl.ifBlank { wallpaper.videoUrl }
        // The poster falls back to the video URL when the thumbnail is blank; when both are blank
        // no image request is made.
        if (posterUrl.isNotBlank()) {
            Glide.with(holder.itemView.context)
                .load(posterUrl)
                .placeholder(R.color.bg_surface)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(holder.ivBackground)
        }

        // The video view is hidden and detached on every bind, so a reused holder cannot show the
        // previous item's video; only playAt attaches a player.
        holder.playerView.alpha = 0f
        holder.playerView.player = null
    }

    override fun onViewRecycled(holder: StreamViewHolder) {
        super.onViewRecycled(holder)

        // The player is released only when the recycled row is the one playing; other rows just
        // detach their view.
        if (holder.bindingAdapterPosition == activePosition) {
            releasePlayer()
        }

        holder.playerView.player = null
        holder.playerView.alpha = 0f
    }

    fun playAt(targetPos: Int, rv: RecyclerView) {
        // Skips only when the same item is already playing or still buffering to play, so repeated
        // scroll callbacks for one position don't restart the video; a paused, failed or missing
        // player at that position is rebuilt.
        if (targetPos == activePosition && activePlayer?.let { it.isPlaying || it.playWhenReady && it.playbackState == Player.STATE_BUFFERING } == true) return

        // The old player is released and the new position is stored before any check, so a call
        // for an item that cannot play still stops the previous video.
        releasePlayer()
        activePosition = targetPos

        if (targetPos !in wallpapers.indices) return
        val wallpaper = wallpapers[targetPos]
        // Image-only items, or items with a blank video URL, keep only their poster.
        if (!wallpaper.hasVideo || wallpaper.videoUrl.isBlank()) return

        // When the row is not laid out yet, no player is built; activePlayer stays null, so a
        // later call for the same position tries again.
        val holder = rv.findViewHolderForAdapterPosition(targetPos) as? StreamViewHolder ?: return

        holder.containerOverlays.alpha = 1f
        holder.isOverlayVisible = true

        try {
            // Repeat-all with zero volume gives a silent endless loop, and crop scaling fills the
            // view without letterboxing.
            val player = ExoPlayer.Builder(holder.itemView.context).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

                addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() {
                        // The view fades in only once the first frame is drawn, so the poster
                        // shows through until video is on screen.
                        holder.playerView.animate().alpha(1f).setDuration(300).start()
                    }
                })
            }

            holder.playerView.alpha = 0f
            holder.playerView.player = player

            player.setMediaItem(MediaItem.fromUri(Uri.parse(wallpaper.videoUrl)))
            player.prepare()
            player.play()
            // The player is stored only after play() returns without throwing.
            activePlayer = player

        } catch (e: Exception) {
            Log.e(TAG, "Failed to start ExoPlayer at position $targetPos", e)
        }
    }

    /**
     * The player is stopped before it is released; an exception is logged, and both fields are
     * reset in every case.
     */
    fun releasePlayer() {
        try {
            activePlayer?.stop()
            activePlayer?.release()
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing ExoPlayer", e)
        }
        activePlayer = null
        activePosition = -1
    }

    override fun getItemCount(): Int = wallpapers.size

    /**
     * Declared inner so the click handlers read the adapter's current wallpapers list at tap time.
     */
    inner class StreamViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val ivBackground: ImageView = view.findViewById(R.id.ivBackground)
        val playerView: PlayerView = view.findViewById(R.id.playerView)
        val tvStreamBadge: TextView = view.findViewById(R.id.tvStreamBadge)
        val tvStreamTitle: TextView = view.findViewById(R.id.tvStreamTitle)
        val tvStreamSubtitle: TextView = view.findViewById(R.id.tvStreamSubtitle)
        val tvStreamDesc: TextView = view.findViewById(R.id.tvStreamDesc)
        val btnApplyLive: View = view.findViewById(R.id.btnApplyLive)
        val btnApplyTv: View = view.findViewById(R.id.btnApplyTv)
        val tvApplyLabel: TextView? = view.findViewById(R.id.tvApplyLabel)
        val tvTvLabel: TextView? = view.findViewById(R.id.tvTvLabel)
        val btnInfo: View = view.findViewById(R.id.btnInfo)
        val containerOverlays: View = view.findViewById(R.id.containerOverlays)

        var isOverlayVisible = true

        init {
            // One listener serves the poster, the video view and the whole row, so a tap on any of
            // them flips the overlay between fully shown and hidden over 250 ms.
            val toggleOverlay = View.OnClickListener {
                isOverlayVisible = !isOverlayVisible
                containerOverlays.animate()
                    .alpha(if (isOverlayVisible) 1f else 0f)
                    .setDuration(250)
                    .start()
            }

            ivBackground.setOnClickListener(toggleOverlay)
            playerView.setOnClickListener(toggleOverlay)
            view.setOnClickListener(toggleOverlay)

            btnApplyLive.setOnClickListener {
                // The position is read at tap time; during a pending data change it is NO_POSITION
                // and the tap is ignored.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    onApplyLive(wallpapers[pos])
                }
            }

            btnApplyTv.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                    onApplyTv(wallpapers[pos])
                }
            }

            btnInfo.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    onInfoClick(wallpapers[pos])
                }
            }

            // A focused button grows to 115% and rises 8 pixels on the Z axis; losing focus brings
            // it back to normal size and flat.
            val focusListener = View.OnFocusChangeListener { v, hasFocus ->
                val scale = if (hasFocus) 1.15f else 1.0f
                v.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationZ(if (hasFocus) 8f else 0f)
                    .setDuration(120)
                    .start()
            }

            btnApplyLive.onFocusChangeListener = focusListener
            btnApplyTv.onFocusChangeListener = focusListener
            btnInfo.onFocusChangeListener = focusListener
        }
    }
}
