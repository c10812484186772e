/*
 * Drives the lyrics screen and EditLyricsFragment inside a HomeActivity over two WAV files, one
 * tagged with two lines of lyrics and one without. Songs are addressed by the media store id
 * looked up from their file path, and the editor receives that id under song_key. A test either
 * reaches the lyrics screen through playback and the player's lyrics area, or puts the editor
 * straight into the nav host. It then reads every shown text in the window to judge what the user
 * sees. Saving is checked in the file's tags and through the success and error strings, including
 * for a file that has been deleted.
 */
package app.favorite.ui

import android.provider.MediaStore.Audio.Media
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.extensions.goToFragment
import app.ui.viewmodel.MainController
import app.util.PrefsManager
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.music.ajaudioplayer.R
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LyricsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var withLyrics: File
    private lateinit var without: File
    private lateinit var activity: HomeActivity

    @Before
    fun start() {
        withLyrics = TestMusic.write(folder.root, "a/sung.wav", "Sung", "Singer", "Songs", "First line\nSecond line")
        without = TestMusic.write(folder.root, "b/plain.wav", "Plain", "Player", "Tunes")
        TestMusic.host(folder.root)
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        stopKoin()
    }

    /** Plays the song with lyrics and opens its lyrics screen from the player's lyrics area. */
    private fun openLyricsScreen() {
        // Playback is requested only once the controller from the global Koin context has
        // transport controls, since until then there is nothing to send the request to.
        val controller = GlobalContext.get().get<MainController>()
        TestMusic.idleUntil { controller.transportControls != null }
        controller.transportControls!!.playFromMediaId(idOf(withLyrics).toString(), null)
        // The player shows its lyrics area on the page that extra info adds.
        GlobalContext.get().get<PrefsManager>().setExtraInfoEnabled(true)
        activity.search(View(activity))
        // The lookups are null-safe because the shown fragment or its view may not exist yet on an
        // early pass.
        TestMusic.idleUntil { shown()?.view?.findViewById<View>(R.id.lyrics_container)?.isShown == true }
        val lyricsArea = shown()!!.requireView().findViewById<View>(R.id.lyrics_container)
        assertTrue(lyricsArea.isShown)
        lyricsArea.performClick()
        // The artist, album and full lyrics of the playing song must all be shown before the
        // screen counts as open.
        TestMusic.idleUntil { texts().containsAll(listOf("Singer", "Songs", "First line\nSecond line")) }
    }

    @Test
    fun lyricsScreenShowsThePlayingSongAndItsEditButtonOpensTheEditor() {
        openLyricsScreen()
        assertTrue(shown() is LyricsFragment)
        assertTrue(texts().containsAll(listOf("Singer", "Songs", "First line\nSecond line")))

        shown()!!.requireView().findViewById<View>(R.id.editLyrics).performClick()
        val editor = loaded()
        // The editor is handed the same media store id the song was played with.
        assertEquals(idOf(withLyrics), editor.requireArguments().getLong("song_key"))
        assertEquals("First line\nSecond line", editor.binding.lyrics.text.toString())
    }

    @Test
    fun lyricsScreenShowsTheLyricsSavedInTheEditor() {
        openLyricsScreen()
        shown()!!.requireView().findViewById<View>(R.id.editLyrics).performClick()
        loaded().binding.lyrics.setText("New words")
        loaded().binding.saveButton.performClick()
        // Waiting for the success string makes sure the save has run before going back.
        TestMusic.idleUntil { texts().contains(activity.getString(R.string.lyrics_edit_success)) }
        activity.onBackPressed()
        // Back returns to the lyrics screen, which must now show the saved text instead of the
        // lyrics the file was tagged with.
        TestMusic.idleUntil { shown() is LyricsFragment && texts().contains("New words") }
        assertTrue(shown() is LyricsFragment)
        assertTrue(texts().contains("New words"))
    }

    @Test
    fun editorLoadsTheLyricsTagAndClearsTheFieldForASongWithout() {
        open(withLyrics)
        assertEquals("First line\nSecond line", loaded().binding.lyrics.text.toString())
        // The title field is filled from the same song the id points to.
        assertEquals("Sung", loaded().binding.titleText.text.toString())

        // loaded() waits for non-empty lyrics, so it cannot be used for a song without them.
        val editor = open(without)
        // The stale text proves the load really writes the field: the wait ends only once the
        // editor replaces it, here with an empty string.
        editor.binding.lyrics.setText("stale")
        TestMusic.idleUntil { editor.binding.lyrics.text.toString() != "stale" }
        assertEquals("", editor.binding.lyrics.text.toString())
    }

    @Test
    fun saveWritesTheLyricsIntoTheFile() {
        open(withLyrics)
        val editor = loaded()
        editor.binding.lyrics.setText("New words")
        editor.binding.saveButton.performClick()
        TestMusic.idleUntil { texts().contains(activity.getString(R.string.lyrics_edit_success)) }
        assertTrue(texts().contains(activity.getString(R.string.lyrics_edit_success)))
        val tag = AudioFileIO.read(withLyrics).tag
        assertEquals("New words", tag.getFirst(FieldKey.LYRICS))
        // The other tags survive the rewrite.
        assertEquals("Sung", tag.getFirst(FieldKey.TITLE))
        // No temporary file whose name starts with tmpBeatFile may remain in the cache directory
        // after saving.
        assertEquals(emptyList<String>(), activity.cacheDir.list()!!.filter { it.startsWith("tmpBeatFile") })
    }

    @Test
    fun saveWithoutTheSongsFileShowsTheError() {
        open(withLyrics)
        val editor = loaded()
        // The file is gone since the media store listed it, so the resolver has no stream for it.
        withLyrics.delete()
        editor.binding.lyrics.setText("Lost words")
        editor.binding.saveButton.performClick()
        TestMusic.idleUntil { texts().contains(activity.getString(R.string.lyrics_edit_error)) }
        assertTrue(texts().contains(activity.getString(R.string.lyrics_edit_error)))
        // The error path must not also report success.
        assertTrue(!texts().contains(activity.getString(R.string.lyrics_edit_success)))
    }

    private fun open(file: File): EditLyricsFragment {
        // Puts the editor into the nav host with the song's id as its argument.
        activity.goToFragment(R.id.nav_host_fragment, EditLyricsFragment(), "song_key", true, bundleOf("song_key" to idOf(file)))
        // Runs the transaction now, so shown() returns the editor at once.
        activity.supportFragmentManager.executePendingTransactions()
        return shown() as EditLyricsFragment
    }

    /** The editor shown, once its song is found and its lyrics load has run. */
    private fun loaded(): EditLyricsFragment {
        TestMusic.idleUntil { (shown() as? EditLyricsFragment)?.binding?.lyrics?.text?.isNotEmpty() == true }
        return shown() as EditLyricsFragment
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

    private fun idOf(file: File): Long =
        activity.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media._ID), "${Media.DATA} = ?", arrayOf(file.absolutePath), null)!!
            .use { it.moveToFirst(); it.getLong(0) }

    private fun texts(): List<String> {
        val found = mutableListOf<String>()
        // Depth first, so texts come out in layout order. Children of hidden groups are walked
        // too, but since they are not shown either, they add nothing.
        fun walk(view: View) {
            if (view is TextView && view.isShown) found += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
