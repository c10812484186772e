/*
 * Checks that a first launch shows the library with both songs written into a temporary folder.
 * Two tagged WAV files are written and hosted before the activity is built. The library fragment
 * and its tabs are checked at once, while the song titles, which load in the background, are
 * waited for.
 */
package com.pelnotra.audioplayer

import android.widget.TextView
import app.ui.fragments.LibraryFragment
import com.google.android.material.tabs.TabLayout
import com.pelnotra.music.ajaudioplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun startShowsTheLibraryWithTheSongsOfTheMediaStore() {
        TestMusic.write(folder.root, "a/one.wav", "First Song", "Artist A", "Album A")
        TestMusic.write(folder.root, "b/two.wav", "Second Song", "Artist B", "Album B")
        TestMusic.host(folder.root)

        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val library = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        assertTrue(library is LibraryFragment)
        val tabs = library!!.requireView().findViewById<TabLayout>(R.id.tabs_container)
        assertEquals(6, tabs.tabCount)
        // idleUntil returns quietly after its 5000 ms, so the next line repeats the check to fail
        // the test on a timeout.
        TestMusic.idleUntil { texts(activity).containsAll(listOf("First Song", "Second Song")) }
        assertTrue(texts(activity).containsAll(listOf("First Song", "Second Song")))
    }

    private fun texts(activity: HomeActivity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: android.view.View) {
            // Unlike the helper in AppStart, hidden and blank texts are kept.
            if (view is TextView) found += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
