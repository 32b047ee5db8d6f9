/*
 * Checks the data layer with no activity involved. loadFromAssets turns the bundled catalog asset
 * into a pair of collections and wallpapers, filling in defaults for missing fields, or returns
 * the built-in lists when the asset can't be read. LicensePreferences decides which scene ids open
 * without Pro and refuses short licence entries, and a refused entry leaves Pro off.
 */
package com.calritra.app.data

import android.content.ContextWrapper
import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogAndLicenceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bundledCatalogIsReadWithItsRules() {
        // The pair destructures with collections first; the slug order asserted next is the
        // asset's order, with "all" at the front.
        val (collections, wallpapers) = WallpaperRepository.loadFromAssets(app)
        assertEquals(listOf("all", "christmas", "rain", "space", "nature"), collections.map { it.slug })
        val byId = wallpapers.associateBy { it.id }
        assertEquals(8, wallpapers.size)

        val cabin = byId.getValue("christmas-cabin-fireplace")
        assertEquals("https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.mp4", cabin.videoUrl)
        assertEquals("https://wallpaper-cdn.example/current/assets/previews-hd/christmas-cabin-fireplace.jpg", cabin.thumbnailUrl)
        assertEquals("christmas", cabin.collection)
        assertTrue(cabin.is4K && cabin.hasVideo && !cabin.isPremium)
        // Absolute paths are kept as they are.
        assertEquals("https://wallpaper-cdn.example/current/assets/previews-hd/rainy-neon.mp4", byId.getValue("rainy-neon").videoUrl)

        // No poster: the video stands in; under 2560 wide is not 4K; the aspect ratio is read.
        val aurora = byId.getValue("aurora-fjord")
        // With no poster, thumbnailUrl is the very same string as videoUrl, whatever that URL is.
        assertEquals(aurora.videoUrl, aurora.thumbnailUrl)
        assertFalse(aurora.is4K)
        assertEquals("21:9", aurora.aspectRatio)

        // No video; the id comes from "slug" when "sceneId" is missing.
        val pines = byId.getValue("misty-pines")
        assertFalse(pines.hasVideo)
        // A scene without video keeps videoUrl as an empty string, not null, and its still image
        // becomes the thumbnail.
        assertEquals("", pines.videoUrl)
        assertEquals("https://wallpaper-cdn.example/current/assets/stills/misty-pines.jpg", pines.thumbnailUrl)

        // No collections: "general"; premium unless told otherwise.
        assertEquals("general", byId.getValue("orbit-sunrise").collection)
        assertTrue(byId.getValue("lofi-rain-window").isPremium)
    }

    @Test
    fun unreadableCatalogGivesTheBuiltInLists() {
        // Handing out the system's assets, which lack the app's catalog file, makes the read fail
        // as a missing asset would, without changing the real file.
        val withoutCatalog = object : ContextWrapper(app) {
            override fun getAssets() = Resources.getSystem().assets
        }
        val (collections, wallpapers) = WallpaperRepository.loadFromAssets(withoutCatalog)
        // Equality is on list contents, so the failed read must return exactly the built-in
        // collections and fallback wallpapers.
        assertEquals(WallpaperRepository.defaultCollections, collections)
        assertEquals(WallpaperRepository.fallbackWallpapers, wallpapers)
    }

    @Test
    fun onlyTheStarterScenesAreOpenWhileLocked() {
        // These ids open despite differences in case and in hyphens or underscores:
        // "SNOWFALL_SQUARE" and "rainyneon" both pass, while a longer id such as "rainy-neon-2"
        // and the empty id do not.
        for (id in listOf("christmas-cabin-fireplace", "SNOWFALL_SQUARE", "Rainy-Neon", "rainyneon")) {
            assertTrue(id, LicensePreferences.isWallpaperUnlocked(app, id))
        }
        for (id in listOf("space-galaxy-portal", "rainy-neon-2", "")) {
            assertFalse(id, LicensePreferences.isWallpaperUnlocked(app, id))
        }
    }

    @Test
    fun shortLicenceEntriesAreRefused() {
        // Entries of two visible characters or fewer are refused, padded or not; after the
        // refusals neither Pro nor a locked scene may count as unlocked.
        for (entry in listOf("", "ab", "  ab  ")) {
            assertFalse(entry, LicensePreferences.unlockPro(app, entry))
        }
        assertFalse(LicensePreferences.isProUnlocked(app))
        assertFalse(LicensePreferences.isWallpaperUnlocked(app, "space-galaxy-portal"))
    }
}
