/*
 * Holds one wallpaper's text, collection, video and thumbnail URLs, and format flags; the flags
 * and aspect ratio have defaults.
 */
package com.calritra.app.model

data class Wallpaper(
    val id: String,
    val title: String,
    val description: String,
    val collection: String,
    val videoUrl: String,
    val thumbnailUrl: String,
    val aspectRatio: String = "16:9",
    val is4K: Boolean = true,
    val hasVideo: Boolean = true,
    val isPremium: Boolean = true
)
