/*
 * Renders the app's first screen from a real folder of audio files so that it can be looked at off
 * a device. Hosting must come before the activity is built. The looper is run before the texts are
 * read and the window is drawn, so loads started at launch have shown their results.
 */
package com.pelnotra.audioplayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start example: the host's part only. Serves -Dmusic.dir through the media-store
 * stand-in, launches HomeActivity, prints the texts on screen and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @After
    fun stop() {
        // Clears the global Koin context the app filled, so the next test starts without it.
        stopKoin()
    }

    @Test
    fun start() {
        val dir = File(checkNotNull(System.getProperty("music.dir")) { "give -Dmusic.dir=<folder of audio files>" })
        // jaudiotagger reports every chunk it reads at INFO; keep the screen's texts readable.
        java.util.logging.Logger.getLogger("org.jaudiotagger").level = java.util.logging.Level.WARNING
        TestMusic.host(dir)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The condition never holds, so the looper runs for the full 2000 ms.
        TestMusic.idleUntil(2000) { false }
        val root = activity.window.decorView
        texts(root).forEach(::println)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
