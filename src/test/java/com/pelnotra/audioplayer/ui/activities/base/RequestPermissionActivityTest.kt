/*
 * Checks the one-time database work that each launch of the home activity does, across several
 * launches in one test. All launches share a single Koin context, which is stopped only
 * afterwards. So the repositories read between launches are the same ones the app wrote through.
 */
package com.pelnotra.audioplayer.ui.activities.base

import app.data.FavoriteRepository
import app.data.PlaylistRepository
import app.model.Song2
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.audioplayer.TestMusic
import com.pelnotra.music.ajaudioplayer.R
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What every start does to the stores: the Favorites row made once, the unsaved playlist -1 dropped. */
@RunWith(RobolectricTestRunner::class)
class RequestPermissionActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun host() {
        TestMusic.host(folder.root)
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun start() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Resolved anew from the global Koin context, which exists only once the app has started it.
     */
    private val favorites get() = GlobalContext.get().get<FavoriteRepository>()

    @Test
    fun favoritesRowIsMadeOnAFreshDatabaseKeptOnAnExistingOneAndTablesRemade() {
        start()
        val row = favorites.findById(FavoriteRepository.FAVORITES_ID)
        // The stored title is the resource id written as digits, not the string it names.
        assertEquals(R.string.favorites.toString(), row.title)
        assertEquals("Favorite", row.type)
        // An id with no row gives a row with id -1 rather than null.
        assertEquals(-1L, favorites.findById(42L).id)

        favorites.addSongs(FavoriteRepository.FAVORITES_ID, listOf(Song2(7L, "Song")))
        val playlists = GlobalContext.get().get<PlaylistRepository>()
        playlists.writableDatabase.execSQL("INSERT INTO playlists (id, name) VALUES (-1, 'unsaved')")
        playlists.createPlaylist("Kept", emptyList())
        start()
        // The second launch keeps the existing Favorites row and its one song. It drops the
        // playlist with id -1 and keeps Kept.
        assertEquals(1, favorites.getFavorites().size)
        assertEquals(1, favorites.findById(FavoriteRepository.FAVORITES_ID).songCount)
        assertEquals(listOf("Kept"), playlists.getPlaylists().map { it.name })

        // A database without its tables gets them at once and the row on the next start.
        favorites.writableDatabase.execSQL("DROP TABLE favorites")
        start()
        assertEquals(-1L, favorites.findById(FavoriteRepository.FAVORITES_ID).id)
        start()
        assertEquals(FavoriteRepository.FAVORITES_ID, favorites.findById(FavoriteRepository.FAVORITES_ID).id)
    }
}
