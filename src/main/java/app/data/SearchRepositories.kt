/*
 * Searches song titles, album names and artist names with a LIKE filter passed to
 * MusicRepository.querySongs. Albums and artists are then grouped from the matching songs. Each
 * result is cut to limit only after the full query and grouping.
 */
package app.data

import android.provider.MediaStore.Audio.Media
import app.model.Album
import app.model.Artist
import app.model.Song2

// LIKE matches letters case-insensitively, so "%query%" finds the query anywhere in the name.
private fun containing(query: String) = arrayOf("%$query%")

class SongSearchRepository(private val music: MusicRepository) {
    fun search(query: String, limit: Int): List<Song2> =
        music.querySongs("${Media.TITLE} LIKE ?", containing(query), "${Media.TITLE} ASC").take(limit)
}

class AlbumSearchRepository(private val music: MusicRepository) {
    fun search(query: String, limit: Int): List<Album> =
        music.albumsOf(music.querySongs("${Media.ALBUM} LIKE ?", containing(query), "${Media.ALBUM} ASC")).take(limit)
}

class ArtistSearchRepository(private val music: MusicRepository) {
    fun search(query: String, limit: Int): List<Artist> =
        music.artistsOf(music.querySongs("${Media.ARTIST} LIKE ?", containing(query), "${Media.ARTIST} ASC")).take(limit)
}
