/*
 * Checks how the home screen takes in the catalog fetched from the catalog server. The first test
 * holds the main dispatcher back with a StandardTestDispatcher so a chip can be picked while the
 * fetch is pending, then runs the queued work and checks that the served lists replace the bundled
 * ones while the choice still filters. The second checks that an empty served catalog, and then a
 * stopped server, both leave the bundled catalog on screen. stop ends the server and restores
 * Dispatchers.Main after each test.
 */
package com.calritra.app.ui

import androidx.recyclerview.widget.RecyclerView
import com.calritra.app.R
import com.calritra.app.awaitCatalogFetch
import com.calritra.app.launchApp
import com.calritra.app.startCatalogServer
import com.calritra.app.ui.StartAndBrowseTest.Companion.chips
import com.calritra.app.ui.StartAndBrowseTest.Companion.text
import com.calritra.app.ui.StartAndBrowseTest.Companion.titles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: the catalog refresh from the server (stubs/catalog-server). */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CatalogRefreshTest {
    /**
     * Kept as a field so stop can end the process even when an assertion fails midway.
     */
    private var server: Process? = null

    @After
    fun stop() {
        server?.destroy()
        Dispatchers.resetMain()
    }

    @Test
    fun servedCatalogReplacesTheBundledOneAndKeepsTheFilter() {
        // The fetch waits on this dispatcher, so a chip can be chosen before the refresh lands.
        val main = StandardTestDispatcher()
        Dispatchers.setMain(main)
        server = startCatalogServer()
        val activity = launchApp().get()
        val homeChips = activity.findViewById<RecyclerView>(R.id.rvCollections)
        // Position 3 of the bundled chips is Space, which holds one scene.
        homeChips.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("Space" to "1 Scenes", text(activity, R.id.tvCurrentFilterLabel) to text(activity, R.id.tvSceneCount))

        // Each loop pass runs the tasks due on the test dispatcher; without runCurrent the fetch's
        // work on Main would never run.
        awaitCatalogFetch(activity) { main.scheduler.runCurrent() }
        // Chips, drawer and hero now come from the served file, and the earlier choice still
        // filters: two scenes show, in the served catalog's order.
        assertEquals(listOf("All", "Deep Space", "Ocean", "Christmas"), chips(activity, R.id.rvCollections))
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.rvDrawerCollections).adapter!!.itemCount)
        assertEquals("Nebula Drift", text(activity, R.id.tvHeroTitle))
        assertEquals("2 Scenes" to "2 Scenes", text(activity, R.id.tvSceneCount) to text(activity, R.id.tvDrawerSceneCount))
        assertEquals(listOf("Nebula Drift", "Saturn Rings"), titles(activity))
    }

    @Test
    fun emptyCatalogOrNoServerKeepsTheBundledOne() {
        val empty = File.createTempFile("catalog", ".json").apply { writeText("""{"collections": [], "wallpapers": []}""") }
        server = startCatalogServer(empty.path)
        for (serverUp in listOf(true, false)) {
            // The second pass stops the server and waits for it to exit, so that launch's fetch
            // finds no server.
            if (!serverUp) server!!.apply { destroy(); waitFor() }
            val activity = launchApp().get()
            awaitCatalogFetch(activity)
            // Both cases keep the bundled catalog: eight scenes, its first scene as hero and its
            // five chips.
            assertEquals("8 Scenes", text(activity, R.id.tvSceneCount))
            assertEquals("Christmas Cabin Fireplace", text(activity, R.id.tvHeroTitle))
            assertEquals(5, chips(activity, R.id.rvCollections).size)
        }
        empty.delete()
    }
}
