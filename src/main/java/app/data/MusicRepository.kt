/*
 * Reads songs from the media store through querySongs, which the other methods here and the folder
 * and search repositories all build on. Albums and artists are built in memory by grouping those
 * songs, so their order follows the song query's sort. A grouping keeps the first song's names for
 * its album or artist.
 */
package app.data

import android.content.Context
import android.provider.MediaStore.Audio.Media
import app.model.Album
import app.model.Artist
import app.model.Song2

/**
 * The device's music, read from MediaStore.Audio.Media. Albums and artists are grouped from the
 * song rows, so they only list what has music in it.
 */
class MusicRepository(val context: Context) {

    fun getSongs(): List<Song2> = querySongs(null, null, "${Media.TITLE} ASC")

    fun getSongsByAlbum(albumId: Long): List<Song2> =
        querySongs("${Media.ALBUM_ID} = ?", arrayOf(albumId.toString()), "${Media.TRACK} ASC, ${Media.TITLE} ASC")

    fun getAlbums(): List<Album> = albumsOf(querySongs(null, null, "${Media.ALBUM} ASC"))

    fun getAlbumsByArtist(artistId: Long): List<Album> =
        albumsOf(querySongs("${Media.ARTIST_ID} = ?", arrayOf(artistId.toString()), "${Media.YEAR} DESC, ${Media.ALBUM} ASC"))

    fun getArtists(): List<Artist> = artistsOf(querySongs(null, null, "${Media.ARTIST} ASC"))

    /** Songs of the music rows matching [selection] (its values in [args]), in [sortOrder]. */
    fun querySongs(selection: String?, args: Array<String>?, sortOrder: String): List<Song2> {
        // IS_MUSIC is always required. A caller's selection is wrapped in parentheses and ANDed,
        // so an OR inside it cannot widen the match beyond music rows.
        val where = "${Media.IS_MUSIC} != 0" + (selection?.let { " AND ($it)" } ?: "")
        val songs = mutableListOf<Song2>()
        // A null cursor yields an empty list. use closes the cursor after the loop.
        context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, PROJECTION, where, args, sortOrder)?.use { c ->
            while (c.moveToNext()) {
                // Column positions follow PROJECTION's order. Null strings become "".
                songs += Song2(
                    c.getLong(0), c.getString(1) ?: "", c.getString(2) ?: "", c.getString(3) ?: "",
                    c.getLong(4), c.getLong(5), c.getLong(6), c.getString(7) ?: "", c.getInt(8), c.getInt(9)
                )
            }
        }
        return songs
    }

    /** One album per album id, in the order the songs came. */
    fun albumsOf(songs: List<Song2>): List<Album> = songs.groupBy { it.albumId }.map { (id, list) ->
        val first = list.first()
        // groupBy keeps first-seen order. The album's year is the highest among its songs, so
        // tracks from 1999 and 2003 give 2003.
        Album(id, first.album, first.artist, first.artistId, list.maxOf { it.year }, list.size)
    }

    fun artistsOf(songs: List<Song2>): List<Artist> = songs.groupBy { it.artistId }.map { (id, list) ->
        Artist(id, list.first().artist, list.size, list.distinctBy { it.albumId }.size)
    }

    companion object {
        /**
         * querySongs reads these columns by position, so their order matters.
         */
        val PROJECTION = arrayOf(
            Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.DURATION,
            Media.ALBUM_ID, Media.ARTIST_ID, Media.DATA, Media.TRACK, Media.YEAR
        )
    }
}
