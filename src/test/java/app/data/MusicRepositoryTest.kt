/*
 * Writes four tagged WAV files into two folders of a temporary directory, plus a text file in a
 * third folder. It then registers MediaStoreStandIn under the media authority, loads the directory
 * into it, and builds a MusicRepository on the application. Each test reads the repositories back
 * and compares titles, counts and order, so any change in sorting, grouping or limits shows up as
 * a changed list.
 */
package app.data

import host.media.MediaStoreStandIn
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.pelnotra.audioplayer.TestMusic
import java.io.File

/** The repositories over the media store: grouping of albums, artists and folders, and the searches. */
@RunWith(RobolectricTestRunner::class)
class MusicRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var music: MusicRepository

    /**
     * Sets the YEAR tag through jaudiotagger and commits it to the file, so the store load reads
     * the year.
     */
    private fun File.year(year: String) = AudioFileIO.read(this).run { tag.setField(FieldKey.YEAR, year); commit() }

    @Before
    fun start() {
        TestMusic.write(folder.root, "a/1.wav", "Alpha Song", "Ann", "Sunrise").year("1999")
        TestMusic.write(folder.root, "a/2.wav", "Bobbing Along", "Bob", "Moon").year("2001")
        TestMusic.write(folder.root, "b/3.wav", "Gamma Song", "Bob", "Moon").year("2003")
        // Left without a year, so the Bob Live album reports 0.
        TestMusic.write(folder.root, "b/4.wav", "Delta Tune", "Bob", "Bob Live")
        // Folder c holds no audio at this point, so getFolders leaves it out.
        File(folder.root, "c").mkdirs()
        File(folder.root, "c/notes.txt").writeText("not audio")
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        MediaStoreStandIn.load(folder.root)
        music = MusicRepository(context)
    }

    @After
    fun stop() {
        // Clears the global Koin context so the next test can start one afresh.
        stopKoin()
    }

    @Test
    fun albumsAndArtistsAreGroupedByTheirIds() {
        val albums = music.getAlbums()
        assertEquals(listOf("Bob Live", "Moon", "Sunrise"), albums.map { it.title })
        assertEquals(listOf("Bob", "Bob", "Ann"), albums.map { it.artist })
        // Moon's songs carry 2001 and 2003, and the album reports 2003.
        assertEquals(listOf(0, 2003, 1999), albums.map { it.year })
        assertEquals(listOf(1, 2, 1), albums.map { it.songCount })
        val artists = music.getArtists()
        assertEquals(listOf("Ann", "Bob"), artists.map { it.name })
        assertEquals(listOf(1, 3), artists.map { it.songCount })
        // Bob's three songs span Moon and Bob Live, which gives two albums.
        assertEquals(listOf(1, 2), artists.map { it.albumCount })
        assertEquals(listOf("Moon", "Bob Live"), music.getAlbumsByArtist(artists[1].id).map { it.title })
        assertEquals(listOf("Bobbing Along", "Gamma Song"), music.getSongsByAlbum(albums[1].id).map { it.title })
    }

    @Test
    fun foldersAreTheDirectoriesHoldingAudio() {
        val folders = FolderRepository(context).getFolders()
        assertEquals(listOf("a", "b"), folders.map { it.label })
        assertEquals(File(folder.root, "b").path, folders[1].path)
        assertEquals(listOf(2, 2), folders.map { it.songCount })
        assertEquals(listOf("Delta Tune", "Gamma Song"),
            FolderRepository(context).getSongsByFolder(longArrayOf(folders[1].id)).map { it.title })
    }

    @Test
    fun searchesMatchNamesCaseInsensitivelyUpToTheLimit() {
        (1..11).forEach { TestMusic.write(folder.root, "c/$it.wav", "Echo $it", "Echo Band", "Echoes") }
        MediaStoreStandIn.load(folder.root)
        // Eleven titles contain echo in some case, so the limit of 10 caps the result.
        assertEquals(10, SongSearchRepository(music).search("ECHO", 10).size)
        // Bobbing Along does not contain the text song, so only the two titles ending in Song
        // match.
        assertEquals(listOf("Alpha Song", "Gamma Song"), SongSearchRepository(music).search("song", 10).map { it.title })
        assertEquals(listOf("Echoes" to 11), AlbumSearchRepository(music).search("echo", 10).map { it.title to it.songCount })
        assertEquals(listOf("Moon"), AlbumSearchRepository(music).search("MOO", 10).map { it.title })
        // Only Bob contains bo; Ann and the Echo Band added above do not.
        assertEquals(listOf("Bob"), ArtistSearchRepository(music).search("bo", 10).map { it.name })
        assertEquals(0, ArtistSearchRepository(music).search("zed", 10).size)
    }
}
