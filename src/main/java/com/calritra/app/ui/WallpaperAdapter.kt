/*
 * Shows wallpapers as cards in a RecyclerView, filling each card's text, badges and thumbnail from
 * a Wallpaper and the current license state. Binding writes every view it controls in both
 * branches because recycled holders keep earlier values. The lock badge is decided per bind from
 * LicensePreferences, so license changes appear only once rows rebind. Clicks map the holder's
 * current position back into the current list, which updateData swaps whole.
 */
package com.calritra.app.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calritra.app.R
import com.calritra.app.data.LicensePreferences
import com.calritra.app.model.Wallpaper

class WallpaperAdapter(
    private var wallpapers: List<Wallpaper>,
    private val onWallpaperClick: (Wallpaper) -> Unit
) : RecyclerView.Adapter<WallpaperAdapter.ViewHolder>() {

    /**
     * Replaces the list and rebinds every row with no diffing, which also rereads license state
     * for each visible card.
     */
    fun updateData(newWallpapers: List<Wallpaper>) {
        wallpapers = newWallpapers
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivThumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val tvQualityBadge: TextView = view.findViewById(R.id.tvQualityBadge)
        /**
         * Nullable: if the inflated layout has no such id, findViewById gives null and the lock
         * badge step in binding is skipped.
         */
        val tvLockBadge: TextView? = view.findViewById(R.id.tvLockBadge)
        val tvCollectionBadge: TextView = view.findViewById(R.id.tvCollectionBadge)
        val tvBatteryBadge: TextView = view.findViewById(R.id.tvBatteryBadge)

        init {
            view.setOnClickListener {
                // Read at click time because holders are recycled; NO_POSITION during pending
                // layout changes, so that click is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onWallpaperClick(wallpapers[position])
                }
            }
            // A focused card grows to 105% and lifts 10 on Z over 120 ms; losing focus returns it
            // to 1.0 and 0.
            view.setOnFocusChangeListener { v, hasFocus ->
                val scale = if (hasFocus) 1.05f else 1.0f
                v.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationZ(if (hasFocus) 10f else 0f)
                    .setDuration(120)
                    .start()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = wallpapers[position]
        holder.tvTitle.text = wallpaper.title
        holder.tvDescription.text = if (wallpaper.is4K) "4K UHD" else "HD 1080p"

        // Dynamic collection/quality badges
        holder.tvCollectionBadge.text = wallpaper.collection.replaceFirstChar {
            // Capitalises only the first character, e.g. "nature" becomes "Nature"; an empty
            // collection stays empty.
            if (it.isLowerCase()) it.titlecase() else it.toString()
        }
        
        // Video wallpapers get a motion label and the battery badge; stills use GONE so the badge
        // takes no space.
        if (wallpaper.hasVideo) {
            holder.tvQualityBadge.text = if (wallpaper.is4K) "4K 60fps" else "HD loop"
            holder.tvBatteryBadge.visibility = View.VISIBLE
        } else {
            holder.tvQualityBadge.text = if (wallpaper.is4K) "4K Retina" else "HD Retina"
            holder.tvBatteryBadge.visibility = View.GONE
        }

        val context = holder.itemView.context
        // Both checks run on every bind, so scrolling rereads preferences for each card.
        val isFree = LicensePreferences.isWallpaperUnlocked(context, wallpaper.id)
        val proUnlocked = LicensePreferences.isProUnlocked(context)
        
        // Pro unlock wins over a per-wallpaper unlock: a pro user sees no badge even on free
        // items.
        holder.tvLockBadge?.let { badge ->
            if (proUnlocked) {
                // Pro user: hide lock badge entirely
                badge.visibility = View.GONE
            } else if (isFree) {
                // Free wallpaper: show FREE badge
                badge.visibility = View.VISIBLE
                badge.setBackgroundResource(R.drawable.badge_free)
                badge.text = "✓ FREE"
                badge.setTextColor(Color.parseColor("#34D399"))
            } else {
                // Premium wallpaper: show PRO lock badge
                badge.visibility = View.VISIBLE
                badge.setBackgroundResource(R.drawable.badge_pro)
                badge.text = "🔒 PRO"
                badge.setTextColor(Color.parseColor("#FBBF24"))
            }
        }

        // Load thumbnail with Glide
        Glide.with(holder.itemView.context)
            .load(wallpaper.thumbnailUrl)
            .placeholder(R.color.bg_surface)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.ivThumbnail)
    }

    /**
     * Counts the list most recently passed in through the constructor or updateData.
     */
    override fun getItemCount() = wallpapers.size
}
