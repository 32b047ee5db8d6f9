/*
 * Persists the chosen home wallpaper, the chosen screensaver and two display toggles in one
 * private SharedPreferences file. Each setter writes the id, title and video URL of a Wallpaper in
 * a single edit. Each getter falls back to the bundled default video and title until the matching
 * setter has run. Callers that react to changes register a change listener on the same file.
 */
package com.calritra.app.data

import android.content.Context
import android.content.SharedPreferences

import com.calritra.app.model.Wallpaper

object WallpaperPreferences {
    private const val PREF_NAME = "motion_realms_prefs"
    private const val KEY_WALLPAPER_URL = "active_wallpaper_url"
    private const val KEY_WALLPAPER_TITLE = "active_wallpaper_title"
    private const val KEY_WALLPAPER_ID = "active_wallpaper_id"
    private const val KEY_SCREENSAVER_URL = "active_screensaver_url"
    private const val KEY_SCREENSAVER_TITLE = "active_screensaver_title"
    private const val KEY_SCREENSAVER_ID = "active_screensaver_id"
    private const val KEY_IS_DARK_MODE = "is_dark_mode"
    private const val KEY_MUTE_SCREENSAVER = "mute_screensaver"

    const val DEFAULT_VIDEO_URL = "https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.mp4"
    const val DEFAULT_TITLE = "Christmas Cabin Fireplace"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The elvis fallback also covers a key that exists but holds null, which getString returns
     * instead of the default.
     */
    fun getActiveWallpaperUrl(context: Context): String {
        return getPrefs(context).getString(KEY_WALLPAPER_URL, DEFAULT_VIDEO_URL) ?: DEFAULT_VIDEO_URL
    }

    fun getActiveWallpaperTitle(context: Context): String {
        return getPrefs(context).getString(KEY_WALLPAPER_TITLE, DEFAULT_TITLE) ?: DEFAULT_TITLE
    }

    fun setActiveWallpaper(context: Context, wallpaper: Wallpaper) {
        getPrefs(context).edit()
            .putString(KEY_WALLPAPER_ID, wallpaper.id)
            .putString(KEY_WALLPAPER_TITLE, wallpaper.title)
            .putString(KEY_WALLPAPER_URL, wallpaper.videoUrl)
            .apply()
    }

    fun getActiveScreensaverUrl(context: Context): String {
        return getPrefs(context).getString(KEY_SCREENSAVER_URL, DEFAULT_VIDEO_URL) ?: DEFAULT_VIDEO_URL
    }

    fun getActiveScreensaverTitle(context: Context): String {
        return getPrefs(context).getString(KEY_SCREENSAVER_TITLE, DEFAULT_TITLE) ?: DEFAULT_TITLE
    }

    /**
     * Dark mode defaults to true when the key has never been written, as screensaver muting does.
     */
    fun isDarkMode(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_IS_DARK_MODE, true)
    }

    /**
     * commit writes to disk synchronously on the calling thread, unlike the apply calls elsewhere
     * in this object; its boolean result is not used.
     */
    fun setDarkMode(context: Context, isDark: Boolean) {
        getPrefs(context).edit()
            .putBoolean(KEY_IS_DARK_MODE, isDark)
            .commit()
    }

    /**
     * Writes to separate keys from setActiveWallpaper, so the screensaver and the home wallpaper
     * can differ.
     */
    fun setActiveScreensaver(context: Context, wallpaper: Wallpaper) {
        getPrefs(context).edit()
            .putString(KEY_SCREENSAVER_ID, wallpaper.id)
            .putString(KEY_SCREENSAVER_TITLE, wallpaper.title)
            .putString(KEY_SCREENSAVER_URL, wallpaper.videoUrl)
            .apply()
    }

    fun isScreensaverMuted(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_MUTE_SCREENSAVER, true)
    }

    fun setScreensaverMuted(context: Context, muted: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_MUTE_SCREENSAVER, muted).apply()
    }

    /**
     * SharedPreferences keeps only a weak reference to the listener, so the caller must hold it
     * for as long as callbacks are wanted and pass the same instance to unregisterListener.
     */
    fun registerListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        getPrefs(context).registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener)
    }
}
