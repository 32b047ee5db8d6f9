/*
 * Keeps the pro-unlock state in a private SharedPreferences file and answers whether a given
 * wallpaper may be used. unlockPro writes the flag, the trimmed key and the current
 * epoch-millisecond time in one edit. isWallpaperUnlocked reads that flag first and otherwise
 * checks a fixed starter set.
 */
package com.calritra.app.data

import android.content.Context

import java.util.Locale

object LicensePreferences {
    private const val PREFS_NAME = "calritra_license"
    private const val KEY_IS_PRO = "is_pro_unlocked"
    private const val KEY_LICENSE_KEY = "license_key"
    private const val KEY_ACTIVATION_DATE = "activation_date"

    // Free starter wallpapers accessible without a key
    val FREE_STARTER_IDS: Set<String> = setOf(
        "christmascabinfireplace",
        "snowfallsquare",
        "rainyneon"
    )

    fun isProUnlocked(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_IS_PRO, false)
    }

    /**
     * Ids are normalized before lookup, so "Christmas-Cabin_Fireplace" becomes
     * "christmascabinfireplace" and matches the starter set.
     */
    fun isWallpaperUnlocked(context: Context, wallpaperId: String): Boolean {
        if (isProUnlocked(context)) return true
        return FREE_STARTER_IDS.contains(wallpaperId.lowercase(Locale.ROOT).replace("-", "").replace("_", ""))
    }

    fun unlockPro(context: Context, keyOrEmail: String): Boolean {
        val cleanKey = keyOrEmail.trim()
        // After trimming, any text of three or more characters is accepted, so "  ab " fails and
        // "abc" passes.
        if (cleanKey.length < 3) return false // validation rule
        
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply updates the in-memory values at once, so an isProUnlocked call right after this
        // sees true before the disk write finishes.
        prefs.edit()
            .putBoolean(KEY_IS_PRO, true)
            .putString(KEY_LICENSE_KEY, cleanKey)
            .putLong(KEY_ACTIVATION_DATE, System.currentTimeMillis())
            .apply()
        return true
    }

    fun getLicenseKey(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_LICENSE_KEY, "") ?: ""
    }

    /**
     * Clears every key in this file, so isProUnlocked then returns false and getLicenseKey returns
     * an empty string.
     */
    fun revokeForTesting(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
    }
}
