/*
 * Maps Song2 to and from the song columns that the favourite and playlist tables share.
 * SONG_COLUMNS is spliced into both CREATE statements, songValues writes those columns and songsOf
 * reads them back. All three name the same eight columns, so a change to one has to be matched in
 * the others.
 */
package app.data

import android.content.ContentValues
import android.database.Cursor
import app.model.Song2

// The song columns the favourite and playlist tables share.
internal const val SONG_COLUMNS = "id INTEGER, title TEXT, artist TEXT, album TEXT, duration INTEGER, " +
    "album_id INTEGER, artist_id INTEGER, path TEXT"

/**
 * The table's own key, favorite_id or playlist_id, is added by the caller.
 */
internal fun songValues(song: Song2) = ContentValues().apply {
    put("id", song.id)
    put("title", song.title)
    put("artist", song.artist)
    put("album", song.album)
    put("duration", song.duration)
    put("album_id", song.albumId)
    put("artist_id", song.artistId)
    put("path", song.path)
}

internal fun songsOf(c: Cursor): List<Song2> {
    val songs = mutableListOf<Song2>()
    while (c.moveToNext()) {
        // Columns are found by name because each table puts its own key column first.
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. The cursor
        // is not closed here; callers wrap it in use.
        songs += Song2(
            c.getLong(c.getColumnIndexOrThrow("id")),
            c.getString(c.getColumnIndexOrThrow("title")) ?: "",
            c.getString(c.getColumnIndexOrThrow("artist")) ?: "",
            c.getString(c.getColumnIndexOrThrow("album")) ?: "",
            c.getLong(c.getColumnIndexOrThrow("duration")),
            c.getLong(c.getColumnIndexOrThrow("album_id")),
            c.getLong(c.getColumnIndexOrThrow("artist_id")),
            c.getString(c.getColumnIndexOrThrow("path")) ?: ""
        )
    }
    return songs
}
