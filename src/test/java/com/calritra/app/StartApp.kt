/*
 * Runs the app once from the launcher's entry point on a phone-sized screen and reports what the
 * home screen shows. It starts the catalog server and sets its URL property before launch, so the
 * catalog fetch that launch starts can reach it. It then waits until that fetch's coroutines are
 * gone, prints the hero, pill, scene count and first grid cards, and renders the window into a
 * PNG.
 */
package com.calritra.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the catalog server stand-in, opens the app on a phone as the
 * launcher does, waits for the catalog refresh, prints what the home screen shows and writes a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val server = startCatalogServer()
        val activity = launchApp(tv = false).get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text
        awaitCatalogFetch(activity)
        println("Catalog: served by ${System.getProperty("calritra.catalog.url")}")
        // The server is stopped only after the fetch has ended, so the views read below already
        // hold whatever the refresh put there.
        server.destroy()
        println("Hero: ${text(R.id.tvHeroTitle)}")
        println("Pill: ${text(R.id.tvActivePillText)}")
        println("Count: ${text(R.id.tvSceneCount)}")
        val grid = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
        // minOf caps the output at four cards and also covers a grid that laid out fewer; only
        // attached child views are read, not adapter items.
        for (i in 0 until minOf(4, grid.childCount)) {
            val card = grid.getChildAt(i)
            val badge = card.findViewById<TextView>(R.id.tvLockBadge)
            println("Card: ${card.findViewById<TextView>(R.id.tvTitle).text} [${badge.text}]")
        }
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which the screen qualifiers fix, and
        // the NATIVE graphics mode lets draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // absoluteFile makes the printed path complete, resolved against the working directory of
        // the test run.
        val png = File("target/home-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $png")
    }
}
