/*
 * Shows collections as a row of chips in which one chip at a time is selected. selectedIndex is
 * shared by binding and the click listener. Binding styles the chip at that index as selected, and
 * a click moves the index, rebinds the old and new chips and reports the collection to the
 * callback. updateData swaps the list and resets the selection to the first chip. A focus listener
 * enlarges the focused chip for D-pad navigation.
 */
package com.calritra.app.ui

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calritra.app.R
import com.calritra.app.model.Collection

class CollectionAdapter(
    private var collections: List<Collection>,
    private val onCollectionSelected: (Collection) -> Unit
) : RecyclerView.Adapter<CollectionAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first chip looks selected before any click, and the callback is not
     * fired for it.
     */
    private var selectedIndex: Int = 0

    fun updateData(newCollections: List<Collection>) {
        this.collections = newCollections
        this.selectedIndex = 0
        // Does a full refresh because both the list and the selection may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collection_chip, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val collection = collections[position]
        holder.chipText.text = collection.name

        // Both branches set the colour and the background, because a recycled holder still carries
        // the styling of its previous position.
        if (position == selectedIndex) {
            holder.chipText.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.chip_selected_text)
            )
            holder.chipText.setBackgroundResource(R.drawable.chip_selected)
        } else {
            holder.chipText.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.text_secondary)
            )
            holder.chipText.setBackgroundResource(R.drawable.chip_unselected)
        }
    }

    override fun getItemCount(): Int = collections.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chipText: TextView = view.findViewById(R.id.chipText)

        init {
            val clickListener = View.OnClickListener {
                // Is NO_POSITION while the item is being removed or waiting for layout. Such
                // clicks are ignored so a stale index is never read.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    val oldIndex = selectedIndex
                    selectedIndex = pos
                    // Going from 2 to 5 rebinds chip 2 as unselected and chip 5 as selected.
                    // Tapping the already selected chip notifies the same position twice and still
                    // fires the callback.
                    notifyItemChanged(oldIndex)
                    notifyItemChanged(selectedIndex)
                    onCollectionSelected(collections[pos])
                }
            }
            view.setOnClickListener(clickListener)
            // The same listener goes on the root and the text, so a click or focus on either one
            // is handled alike.
            chipText.setOnClickListener(clickListener)

            // Scale up and lift the chip while it has focus
            val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                val scale = if (hasFocus) 1.08f else 1.0f
                v.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationZ(if (hasFocus) 6f else 0f)
                    .setDuration(120L)
                    .start()
            }
            view.onFocusChangeListener = focusChangeListener
            chipText.onFocusChangeListener = focusChangeListener
        }
    }
}
