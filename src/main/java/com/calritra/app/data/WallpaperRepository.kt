/*
 * Supplies the wallpaper catalog as a pair of collections and wallpapers, read either from a
 * bundled catalog.json asset or from an HTTP endpoint. Both paths feed the same JSON parser, which
 * always puts a synthetic "all" collection first and turns relative media paths into absolute URLs
 * on the asset host. A failed asset read yields the built-in default lists, while a failed network
 * fetch yields null. Collection slugs map to emoji icons through a fixed table.
 */
package com.calritra.app.data

import android.content.Context

import com.calritra.app.model.Collection
import com.calritra.app.model.Wallpaper

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

object WallpaperRepository {
    private const val ONLINE_CATALOG_URL = "https://wallpaper-cdn.example/catalog.json"
    private const val BASE_ASSET_URL = "https://wallpaper-cdn.example"

    // Icons for known collection slugs
    private val COLLECTION_ICONS = mapOf(
        "all" to "🌟",
        "christmas" to "🎄",
        "minimal" to "🖤",
        "space" to "🚀",
        "gta-6" to "🌆",
        "rain" to "🌧️",
        "call-of-duty" to "🎯",
        "nature" to "🌲",
        "god-of-war" to "🎮",
        "cars" to "🏎️",
        "anime" to "🎌",
        "ink" to "🖋️",
        "cricket" to "🏏",
        "football" to "⚽",
        "voxel" to "🧱",
        "ghost-of-yotei" to "⚔️",
        "neon-cyberpunk-city" to "🌃",
        "japan" to "⛩️",
        "cats" to "🐱",
        "lofi" to "🎧"
    )

    /**
     * Lowercases with the default locale before lookup, so "Space" finds the rocket icon; any slug
     * not in the table gets the sparkle icon.
     */
    fun getCollectionIcon(slug: String): String {
        return COLLECTION_ICONS[slug.lowercase()] ?: "✨"
    }

    // Built-in catalog used when the bundled catalog can't be read
    val defaultCollections = listOf(
        Collection("all", "All", "All 4K dynamic live wallpapers"),
        Collection("christmas", "Christmas", "Cozy cabin fireplaces and snowy scenes"),
        Collection("rain", "Rain & Cozy", "Atmospheric neon raindrops and twilight"),
        Collection("space", "Space", "Galactic nebulas and cosmic portals"),
        Collection("anime", "Anime", "Vibrant cloudscapes and legends"),
        Collection("minimal", "Minimal", "Deep OLED contrasts and clean lines"),
        Collection("gta-6", "Vice City", "Retro sunsets and Vice City drives"),
        Collection("lofi", "Lo-Fi", "Warm vinyl beats and rainy study loops")
    )

    /**
     * Used with defaultCollections only when the asset read or parse fails. The first id
     * normalizes to a starter id in LicensePreferences, so it stays usable without pro.
     */
    val fallbackWallpapers = listOf(
        Wallpaper(
            id = "christmas-cabin-fireplace",
            title = "Christmas Cabin Fireplace",
            description = "Crackling warm hearth fire in an alpine wooden cabin with glowing snow outside.",
            collection = "christmas",
            videoUrl = "https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.mp4",
            thumbnailUrl = "https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.jpg",
            hasVideo = true
        ),
        Wallpaper(
            id = "space-galaxy-portal",
            title = "Space Galaxy Portal",
            description = "Hypnotic spiral nebula folding space and time into a cosmic vortex.",
            collection = "space",
            videoUrl = "https://wallpaper-cdn.example/current/assets/previews-hd/space-galaxy-portal.mp4",
            thumbnailUrl = "https://wallpaper-cdn.example/current/assets/previews-hd/space-galaxy-portal.jpg",
            hasVideo = true
        )
    )

    fun loadFromAssets(context: Context): Pair<List<Collection>, List<Wallpaper>> {
        try {
            val inputStream = context.assets.open("catalog.json")
            val jsonString = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            return parseCatalogJson(jsonString)
        } catch (e: Exception) {
            return Pair(defaultCollections, fallbackWallpapers)
        }
    }

    /**
     * Runs the blocking request on the IO dispatcher and returns null on any non-200 status,
     * timeout, or read or parse failure.
     */
    suspend fun fetchFromNetwork(): Pair<List<Collection>, List<Wallpaper>>? = withContext(Dispatchers.IO) {
        try {
            // A JVM system property named calritra.catalog.url, when set, replaces the built-in
            // catalog address.
            val url = URL(System.getProperty("calritra.catalog.url", ONLINE_CATALOG_URL))
            val connection = url.openConnection() as HttpURLConnection
            // Connecting and reading are each capped at 4000 ms, so an unreachable host ends in
            // the null result instead of hanging.
            connection.connectTimeout = 4000
            connection.readTimeout = 4000
            connection.requestMethod = "GET"

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val jsonString = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                return@withContext parseCatalogJson(jsonString)
            }
        } catch (e: Exception) {
            // offline fallback ignore
        }
        return@withContext null
    }

    private fun parseCatalogJson(jsonString: String): Pair<List<Collection>, List<Wallpaper>> {
        val json = JSONObject(jsonString)

        // 1. Parse collections
        val collectionsList = mutableListOf<Collection>()
        // The "all" entry is added before any parsed collection, so it always comes first, even
        // when the JSON has no collections array; a catalog entry with slug "all" would appear a
        // second time.
        collectionsList.add(Collection("all", "All", "All 4K dynamic live wallpapers and screensavers"))
        
        val collJsonArray = json.optJSONArray("collections")
        if (collJsonArray != null) {
            for (i in 0 until collJsonArray.length()) {
                val cObj = collJsonArray.getJSONObject(i)
                val slug = cObj.optString("slug", "")
                val name = cObj.optString("name", slug)
                val desc = cObj.optString("description", "")
                // Entries with a missing or blank slug are dropped, and a missing name falls back
                // to the slug.
                if (slug.isNotBlank()) {
                    collectionsList.add(Collection(slug, name, desc))
                }
            }
        }

        // 2. Parse wallpapers
        val wallpapersList = mutableListOf<Wallpaper>()
        val wallJsonArray = json.optJSONArray("wallpapers")
        if (wallJsonArray != null) {
            for (i in 0 until wallJsonArray.length()) {
                val wObj = wallJsonArray.getJSONObject(i)
                // Video path and nested "images.display" poster path
                var videoUrl = wObj.optString("video", "")
                val imagesObj = wObj.optJSONObject("images")
                val posterUrl = imagesObj?.optString("display", "") ?: ""
                
                // If relative paths, prepend base domain
                if (videoUrl.isNotBlank()) {
                    // Concatenation adds no separator, so "/current/assets/a.mp4" becomes the
                    // asset host followed by that path. Anything starting with "http", including
                    // https, is kept as is.
                    if (!videoUrl.startsWith("http")) {
                        videoUrl = "$BASE_ASSET_URL$videoUrl"
                    }
                } else {
                    videoUrl = ""
                }
                // Without a display image the poster reuses the video URL, which is empty when the
                // wallpaper has no video.
                val finalPoster = if (posterUrl.isNotBlank()) {
                    if (!posterUrl.startsWith("http")) "$BASE_ASSET_URL$posterUrl" else posterUrl
                } else {
                    videoUrl
                }

                val colsArray = wObj.optJSONArray("collections")
                // Only the first listed collection is kept, and a wallpaper with none is filed
                // under "general".
                val cslug = if (colsArray != null && colsArray.length() > 0) {
                    colsArray.getString(0)
                } else {
                    "general"
                }
                
                // The id prefers sceneId, then slug, then a position-based name such as "scene-3"
                // for the fourth element.
                val rawId = wObj.optString("sceneId", wObj.optString("slug", "scene-$i"))
                val wTitle = wObj.optString("title", "Motion Realm $i")
                val wDesc = wObj.optString("description", "")
                val aspect = wObj.optString("aspectRatio", "16:9")
                // A missing width defaults to 3840, so support4k is true unless the catalog gives
                // a width below 2560; a missing isPremium counts as premium.
                val width = wObj.optInt("width", 3840)
                val premium = wObj.optBoolean("isPremium", true)
                val support4k = width >= 2560
                val hasVideo = videoUrl.isNotBlank()

                wallpapersList.add(
                    Wallpaper(
                        id = rawId,
                        title = wTitle,
                        description = wDesc,
                        collection = cslug,
                        videoUrl = videoUrl,
                        thumbnailUrl = finalPoster,
                        aspectRatio = aspect,
                        is4K = support4k,
                        hasVideo = hasVideo,
                        isPremium = premium
                    )
                )
            }
        }

        return Pair(collectionsList, wallpapersList)
    }
}
