/*
 * Uses the song menu as a user would, by tapping texts, on four files: Alpha and Bravo in folder
 * a, Charlie and Delta in folder b. It checks the menu's seven options and play next, the go-to
 * pages and their argument keys, and deletion. It also checks adding to playlists and favorites,
 * and the default playlist names. Repositories and view models come from the global Koin context,
 * which stopKoin clears after each test. The companion helpers flatten the view tree so texts,
 * find and clickText work on any screen or dialog; dialog() always targets the last showing
 * dialog.
 */
package app.ui.songmenu

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.data.FavoriteRepository.Companion.FAVORITES_ID
import app.data.MusicRepository
import app.data.PlaylistRepository
import app.favorite.ui.*
import app.playback.PlaybackConnection
import app.ui.fragments.*
import app.ui.viewmodel.FavoriteViewModel
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.audioplayer.ui.activities.SelectSongActivity
import com.pelnotra.music.ajaudioplayer.R
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The song menu of the library's songs and of a playlist's songs, used as a finger would. */
@RunWith(RobolectricTestRunner::class)
class SongMenuFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: HomeActivity
    private val screen get() = activity.window.decorView
    private val playlists get() = koin<PlaylistRepository>()

    @Before
    fun start() {
        for ((file, title) in listOf("a/1" to "Alpha", "a/2" to "Bravo", "b/3" to "Charlie", "b/4" to "Delta")) {
            // Artist and album take the folder letter, so "a/1" becomes Alpha by "Artist a" on
            // "Album a".
            TestMusic.write(folder.root, "$file.wav", title, "Artist ${file[0]}", "Album ${file[0]}")
        }
        TestMusic.host(folder.root)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Delta is the last song, so once it shows the songs list has loaded.
        TestMusic.idleUntil { texts(screen).contains("Delta") }
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun menuRowsShowTheOptionsAndPlayNextQueuesTheSongAfterTheCurrentOne() {
        val connection = koin<PlaybackConnection>()
        // Waits for transport controls before tapping, so the tap on Alpha can start playback.
        TestMusic.idleUntil { connection.transportControls != null }
        clickText(screen, "Alpha")
        // Tapping Alpha queues all four library songs.
        TestMusic.idleUntil { connection.queue.value?.size == 4 }
        openMenu("Delta")
        val list = findAll(dialog()).filterIsInstance<RecyclerView>().single()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val options = listOf("Play next", "Add to playlist", "Go to album", "Go to artist", "Go to folder", "Edit lyrics", "Delete from device")
        assertEquals(options, rows.map { texts(it).single() })
        assertTrue(rows.all { find<ImageView>(it).drawable != null })
        // Each row holds exactly one plain View, its separator; only those after Add to playlist
        // and Go to folder are visible.
        val separators = rows.map { row -> findAll(row).single { it.javaClass == View::class.java }.visibility == View.VISIBLE }
        assertEquals(listOf(false, true, false, false, true, false, false), separators)
        clickText(dialog(), "Play next")
        TestMusic.idleUntil { connection.queue.value?.size == 5 }
        // Play next inserts Delta right after the playing Alpha and keeps the original Delta, so
        // the queue grows from four to five.
        assertEquals(listOf("Alpha", "Delta", "Bravo", "Charlie", "Delta"), connection.queue.value!!.map { it.description.title.toString() })
        // Choosing an option also closes the menu.
        assertTrue(dialogs().isEmpty())
    }

    @Test
    fun goToOptionsOpenTheSongsPagesWithItsKeys() {
        val song = koin<MusicRepository>().getSongs().first { it.title == "Charlie" }
        val cases = listOf(
            Triple("Go to album", AlbumDetailFragment::class.java, "album_key" to song.albumId),
            Triple("Go to artist", ArtistDetailFragment::class.java, "artist_key" to song.artistId),
            Triple("Go to folder", FolderFragment::class.java, "folder_key" to song.folderId),
            Triple("Edit lyrics", EditLyricsFragment::class.java, "song_key" to song.id)
        )
        // Each pass opens the menu anew, checks the page class and the argument stored under its
        // key, then pops back and waits for the songs list again.
        for ((option, page, key) in cases) {
            openMenu("Charlie")
            clickText(dialog(), option)
            assertEquals(option, page, current().javaClass)
            // The option name is the assert message, so a failure names the option.
            assertEquals(option, key.second, current().requireArguments().getLong(key.first))
            activity.supportFragmentManager.popBackStackImmediate()
            TestMusic.idleUntil { texts(screen).contains("Delta") }
        }
    }

    @Test
    fun deleteRemovesTheSongFromTheStoreAndTheListUnlessTheFileCannotBeOpened() {
        val music = koin<MusicRepository>()
        val charlie = music.getSongs().first { it.title == "Charlie" }
        // Removing Charlie's folder leaves its store row without a file, so the write-access
        // request shows Operation failed and the store still holds four songs.
        java.io.File(charlie.path).parentFile!!.deleteRecursively()
        songs().requestWriteAccess(charlie.id)
        TestMusic.idleUntil { texts(screen).contains("Operation failed") }
        assertTrue(texts(screen).contains("Operation failed"))
        assertEquals(4, music.getSongs().size)

        openMenu("Bravo")
        clickText(dialog(), "Delete from device")
        // The confirmation dialog quotes the song's title.
        assertTrue(texts(dialog()).contains("Delete \"Bravo\" from this device? This cannot be undone."))
        clickText(dialog(), "Delete")
        TestMusic.idleUntil { !texts(screen).contains("Bravo") }
        assertEquals(listOf("Alpha", "Charlie", "Delta"), music.getSongs().map { it.title })
        assertFalse(texts(screen).contains("Bravo"))
    }

    @Test
    fun addToPlaylistsFromTheSongsAndFromAPlaylistsDetail() {
        openMenu("Alpha")
        clickText(dialog(), "Add to playlist")
        // Favorites is listed before New playlist, under the title and the prompt.
        assertEquals(listOf("Playlists", "Choose a playlist for this song", "Favorites", "New playlist"), texts(dialog()))
        clickText(dialog(), "New playlist")
        // With no playlists yet the suggested name is Playlist 001.
        assertEquals(listOf("Playlist 001", "Playlist name"), find<EditText>(dialog()).let { listOf(it.text.toString(), it.hint.toString()) })
        createPlaylist("Mix")
        assertTrue(texts(screen).contains("Playlist created"))
        // addTo also checks the snackbar's layout id and its success colour.
        addTo("Bravo", "Mix", "Song added")
        showTab(4)
        TestMusic.idleUntil { texts(screen).contains("Mix") }
        clickText(screen, "Mix")
        TestMusic.idleUntil { texts(current().requireView()).contains("Bravo") }
        assertEquals(listOf("Alpha", "Bravo"), texts(current().requireView()).filter { it.length == 5 }) // the titles

        // The second add of Bravo to Mix, this time from the playlist's own page, is refused.
        addTo("Bravo", "Mix", "Could not add the song", current())
        openMenu("Alpha", current())
        clickText(dialog(), "Add to playlist")
        clickText(dialog(), "New playlist")
        createPlaylist("Mix")
        // A duplicate name is refused. Retry reopens the dialog with the typed name kept, as the
        // next assert shows.
        assertTrue(texts(screen).contains("A playlist with this name already exists"))
        clickText(screen, "Retry")
        assertEquals("Mix", find<EditText>(dialog()).text.toString())
        // After the refused attempts Mix is still the only playlist, holding Alpha then Bravo.
        assertEquals(listOf("Alpha", "Bravo"), playlists.getSongs(playlists.getPlaylists().single().id).map { it.title })
    }

    @Test
    fun defaultPlaylistNameIsTheNextNumberInThreeDigits() {
        showTab(4)
        var made = 0
        // made carries over between cases, so each case only creates the missing playlists up to
        // count. The suggestion is count+1 in three digits: 4 gives 005, 41 gives 042, 149 gives
        // 150.
        for ((count, name) in listOf(4 to "Playlist 005", 41 to "Playlist 042", 149 to "Playlist 150")) {
            while (made < count) playlists.createPlaylist("p${made++}", emptyList())
            clickText(screen, "New playlist")
            assertEquals(name, find<EditText>(dialog()).text.toString())
            clickText(dialog(), "Cancel")
        }
    }

    @Test
    fun newPlaylistWithoutSongsLetsTheUserPickThem() {
        showTab(4)
        clickText(screen, "New playlist")
        createPlaylist("Picked")
        // Creating a playlist with no songs starts SelectSongActivity for a result, passing the
        // name under play_list_detail.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectSongActivity::class.java.name, started.intent.component!!.className)
        assertEquals("Picked", started.intent.getStringExtra("play_list_detail"))
        // The picker is built by hand from the captured intent and then driven like the main
        // screen.
        val picker = Robolectric.buildActivity(SelectSongActivity::class.java, started.intent).setup().get()
        TestMusic.idleUntil { texts(picker.window.decorView).contains("Charlie") }
        clickText(picker.window.decorView, "Alpha")
        clickText(picker.window.decorView, "Charlie")
        assertTrue(texts(picker.window.decorView).contains("2 songs selected"))
        picker.findViewById<View>(R.id.select_song_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Done stores the picked songs in the order Alpha, Charlie.
        assertEquals(listOf("Alpha", "Charlie"), playlists.getSongs(playlists.getPlaylists().single().id).map { it.title })
        TestMusic.idleUntil { texts(screen).contains("Picked") }
        assertTrue(texts(screen).contains("Picked"))
    }

    @Test
    fun favoritesListTheAddedSongUntilDeleted() {
        addTo("Charlie", "Favorites", "Song added")
        // Adding the same song again is refused, and the snackbar offers Retry.
        addTo("Charlie", "Favorites", "Could not add the song")
        assertTrue(texts(screen).contains("Retry"))
        val favorites = koin<FavoriteViewModel>()
        val ids = koin<MusicRepository>().getSongs().associate { it.title to it.id }
        assertEquals(listOf(true, false), listOf("Charlie", "Alpha").map { favorites.isFavorite(ids.getValue(it)) })
        showTab(5)
        val pages = current().requireView().findViewById<View>(R.id.library_pager)
        clickText(pages, "Favorites")
        assertTrue(current() is FavoriteDetailFragment)
        TestMusic.idleUntil { texts(current().requireView()).contains("Charlie") }

        // Of the two ids passed, the call reports one; after it Charlie is no longer a favorite
        // and the tab shows the empty message.
        assertEquals(1, favorites.deleteFavorites(longArrayOf(FAVORITES_ID, 42L)))
        activity.supportFragmentManager.popBackStackImmediate()
        showTab(5)
        TestMusic.idleUntil { texts(screen).contains("No favorites yet") }
        assertFalse(favorites.isFavorite(ids.getValue("Charlie")))
    }

    /**
     * Resolves T from the global Koin context that the activity runs with.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun current(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /**
     * The first SongsFragment among the children of the shown fragment; menus open from its list
     * by default.
     */
    private fun songs(): SongMenuFragment<*> = current().childFragmentManager.fragments.filterIsInstance<SongsFragment>().first()

    private fun showTab(index: Int) {
        current().requireView().findViewById<ViewPager>(R.id.library_pager).currentItem = index
        // Idles 500 ms so the selected page can load.
        TestMusic.idleUntil(500) { false }
    }

    private fun openMenu(title: String, page: Fragment = songs()) {
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)
        // Only rows currently laid out are searched, so the title must be on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }
        row.findViewById<View>(R.id.item_menu).performClick()
        TestMusic.idleUntil { dialogs().isNotEmpty() }
    }

    /** Adds through the menu and checks the snackbar: its text in view_snackbar_simple, in the colour of its kind. */
    private fun addTo(title: String, playlist: String, result: String, page: Fragment = songs()) {
        openMenu(title, page)
        clickText(dialog(), "Add to playlist")
        clickText(dialog(), playlist)
        // first() fails if no visible text equals the expected message exactly.
        val message = findAll(screen).filterIsInstance<TextView>().first { it.text == result }
        val color = if (result == "Song added") R.color.snackbar_success else R.color.snackbar_error
        assertEquals(R.id.message, message.id)
        // The colour sits on the message's parent: the success colour for "Song added", the error
        // colour for any other result.
        assertEquals(activity.getColor(color), ((message.parent as View).background as ColorDrawable).color)
    }

    private fun createPlaylist(name: String) {
        find<EditText>(dialog()).setText(name)
        clickText(dialog(), "Create")
    }

    /**
     * Dialog fragments whose dialog is dismissed or not yet shown are left out.
     */
    private fun dialogs() = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun dialog(): View = dialogs().last().dialog!!.window!!.decorView

    companion object {
        fun texts(view: View): List<String> =
            findAll(view).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

        inline fun <reified T : View> find(view: View): T = findAll(view).filterIsInstance<T>().first()

        /**
         * Pre-order: each view comes before its children, depth-first.
         */
        fun findAll(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

        /** Taps the row, button or option that shows [text]. */
        fun clickText(root: View, text: String) {
            var view: View? = findAll(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
                ?: error("no \"$text\" in ${texts(root)}")
            // Walks up from the label to the nearest ancestor with a click listener, so the row or
            // button is tapped rather than its text.
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
            // Idles 300 ms after the tap so dialogs, pages and snackbars can appear.
            TestMusic.idleUntil(300) { false }
        }
    }
}
