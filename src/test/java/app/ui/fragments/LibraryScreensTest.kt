/*
 * Drives HomeActivity's library tabs on four WAV files in folders a and b, three of them by Bob
 * across the albums Moon and Bob Live. The tests check what each tab lists and that tapping a row
 * opens a detail screen with only that item's songs. They also check that search matches
 * regardless of case. @Before writes and hosts the files before the activity is set up. The
 * helpers collect visible texts recursively and wait through TestMusic.idleUntil until the
 * expected texts appear.
 */
package app.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderHeaderBinding
import app.favorite.ui.AlbumDetailFragment
import app.favorite.ui.ArtistDetailFragment
import app.favorite.ui.SameTracksFilter
import app.favorite.ui.SongsFragment
import app.util.TrackUtils
import com.google.android.material.tabs.TabLayout
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.music.ajaudioplayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The library's tabs and the screens they open, from HomeActivity, on four files in two folders. */
@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: HomeActivity

    @Before
    fun start() {
        TestMusic.write(folder.root, "a/one.wav", "Alpha Song", "Ann", "Sunrise")
        TestMusic.write(folder.root, "a/two.wav", "Bobbing Along", "Bob", "Moon")
        TestMusic.write(folder.root, "b/three.wav", "Gamma Song", "Bob", "Moon")
        TestMusic.write(folder.root, "b/four.wav", "Delta Tune", "Bob", "Bob Live")
        TestMusic.host(folder.root)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * The fragment in the nav host; at start this is the library screen that holds the tabs.
     */
    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /** Selects the library's tab [index] and returns its page once [expected] is on it. */
    private fun tab(index: Int, vararg expected: String): Fragment {
        val library = shown()
        library.requireView().findViewById<TabLayout>(R.id.tabs_container)!!.getTabAt(index)!!.select()
        lateinit var page: Fragment
        TestMusic.idleUntil {
            // The resumed child is the selected page. It is captured inside the predicate, so the
            // returned page is the one whose texts matched.
            page = library.childFragmentManager.fragments.first { it.isResumed }
            texts(page.requireView()).containsAll(expected.toList())
        }
        return page
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so only visible texts are reported.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the list row showing [text] and waits until the screen it opens shows [expected]. */
    private fun open(page: Fragment, text: String, vararg expected: String): Fragment {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(page.requireView())!!
        // Climbs from the matching label up to the RecyclerView's direct child, the row that
        // reacts to the tap.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // Waits until the nav host shows something other than the library (page.parentFragment)
        // and that new screen has loaded the expected texts.
        TestMusic.idleUntil { shown() !== page.parentFragment && texts(shown().requireView()).containsAll(expected.toList()) }
        return shown()
    }

    @Test
    fun songsTabListsEverySongAndKeepsAnUnchangedList() {
        val songs = tab(0, "Alpha Song", "Bobbing Along", "Gamma Song", "Delta Tune") as SongsFragment
        // The subtitle joins artist and album with a bullet.
        assertTrue(texts(songs.requireView()).containsAll(listOf("Ann • Sunrise", "Bob • Moon", "Bob • Bob Live")))
        val tracks = songs.songAdapter.currentTracks
        assertEquals(4, tracks.size)
        val filter = SameTracksFilter(songs)
        // invoke gives false for a list equal to the current tracks and true once one track is
        // dropped.
        assertFalse(filter.invoke(ArrayList(tracks)))
        assertTrue(filter.invoke(tracks.drop(1)))
    }

    @Test
    fun albumsTabOpensTheChosenAlbum() {
        // Three albums, not four, because Moon holds two songs from different folders.
        val albums = tab(1, "3 albums", "Sunrise", "Moon", "Bob Live")
        val detail = open(albums, "Moon", "Bobbing Along", "Gamma Song")
        assertTrue(detail is AlbumDetailFragment)
        assertFalse(texts(detail.requireView()).any { it in listOf("Alpha Song", "Delta Tune") })
    }

    @Test
    fun artistsTabSortsAndOpensTheChosenArtist() {
        // Bob has three songs across two albums, Moon and Bob Live.
        val artists = tab(2, "2 artists", "Ann", "Bob", "3 songs", "2 albums")
        val list = artists.requireView().findViewById<RecyclerView>(R.id.list)
        val sort = artists.requireView().findViewById<View>(R.id.sort_artist)
        val order = { texts(list).filter { it == "Ann" || it == "Bob" } }
        assertEquals(listOf("Ann", "Bob"), order())
        // Three taps take the list from name order to an order with Bob first. idleUntil with a
        // predicate that never holds just idles 100 ms after each tap.
        repeat(3) { sort.performClick(); TestMusic.idleUntil(100) { false } }
        assertEquals(listOf("Bob", "Ann"), order())
        val detail = open(artists, "Bob", "Moon", "Bob Live")
        assertTrue(detail is ArtistDetailFragment)
        assertFalse(texts(detail.requireView()).contains("Sunrise"))
    }

    @Test
    fun foldersTabOpensTheChosenFolderAndFollowsItsFiles() {
        val folders = tab(3, "a", "b")
        val detail = open(folders, "b", "Gamma Song", "Delta Tune") as FolderFragment
        // The header's backButton is held as empty; the asserts show it is gone while the folder
        // has songs and visible once it has none.
        val empty = DataBindingUtil.getBinding<FolderHeaderBinding>(detail.requireView())!!.backButton
        assertFalse(texts(detail.requireView()).any { it in listOf("Alpha Song", "Bobbing Along") })
        // Idles 1.5 s so any pending reload settles before checking that the view is hidden.
        TestMusic.idleUntil(1500) { false }
        assertEquals(View.GONE, empty.visibility)
        // Files removed while the folder is shown leave it at the next reload; the empty state follows.
        detail.songAdapter.songs.forEach { activity.contentResolver.delete(TrackUtils.getSongUri(it.id), null, null) }
        TestMusic.idleUntil { detail.songAdapter.itemCount == 0 && empty.visibility == View.VISIBLE }
        assertEquals(0, detail.songAdapter.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun searchShowsTheMatchingSongsAlbumsAndArtists() {
        shown().requireView().findViewById<View>(R.id.search).performClick()
        TestMusic.idleUntil { shown() is SearchFragment }
        val search = shown()
        val input = search.requireView().findViewById<EditText>(R.id.search_input)
        val list = search.requireView().findViewById<RecyclerView>(R.id.list)
        input.setText("BOB")
        TestMusic.idleUntil { texts(list).containsAll(listOf("Bobbing Along", "Bob Live", "Bob")) }
        // Each result row shows two texts, so the even indexes are the names: the song, then the
        // album, then the artist, all matched by "BOB".
        assertEquals(listOf("Bobbing Along", "Bob Live", "Bob"), texts(list).filterIndexed { i, _ -> i % 2 == 0 })
        input.setText("")
        // After the query is cleared, the list has no items and the empty message stays hidden.
        TestMusic.idleUntil(500) { false }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.empty_text).visibility)
    }
}
