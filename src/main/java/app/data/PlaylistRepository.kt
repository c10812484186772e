/*
 * Stores playlists and copies of their songs in SQLite. Playlists have generated ids and unique
 * names, and their songs sit in playlist_songs keyed by playlist_id. Listing reads each playlist's
 * size from the songs table and sorts names ignoring case. createPlaylist inserts the name first
 * and then adds songs under the new id. Deleting a whole playlist removes its songs and its row in
 * one transaction.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.database.sqlite.transaction
import app.model.Playlist
import app.model.Song2

/** The user's playlists; their songs are stored with their fields, in the order they were added. */
class PlaylistRepository(context: Context) : SQLiteOpenHelper(context, "playlists.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The UNIQUE name makes a duplicate insert fail, which createPlaylist reports as -1.
        // AUTOINCREMENT keeps the ids of deleted playlists from being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS playlists (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL)")
        // Each song appears at most once per playlist. addSongs counts on this key to skip
        // duplicates.
        db.execSQL("CREATE TABLE IF NOT EXISTS playlist_songs (playlist_id INTEGER, $SONG_COLUMNS, UNIQUE(playlist_id, id))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun getPlaylists(): List<Playlist> = readableDatabase.rawQuery(
        "SELECT p.id, p.name, (SELECT COUNT(*) FROM playlist_songs s WHERE s.playlist_id = p.id) " +
            "FROM playlists p ORDER BY p.name COLLATE NOCASE", null
    ).use { c -> generateSequence { if (c.moveToNext()) Playlist(c.getLong(0), c.getString(1), c.getInt(2)) else null }.toList() }

    fun getSongs(playlistId: Long): List<Song2> =
        readableDatabase.query("playlist_songs", null, "playlist_id = ?", arrayOf(playlistId.toString()), null, null, "rowid")
            .use { songsOf(it) }

    fun playlistCount(): Int = readableDatabase.rawQuery("SELECT COUNT(*) FROM playlists", null).use {
        if (it.moveToFirst()) it.getInt(0) else 0
    }

    fun isPlaylistExist(name: String): Boolean =
        readableDatabase.rawQuery("SELECT 1 FROM playlists WHERE name = ?", arrayOf(name)).use { it.moveToFirst() }

    /** The new playlist's id, or -1 when the name is taken. */
    fun createPlaylist(name: String, songs: List<Song2>): Long {
        // When the unique name rejects the row, insert returns -1 and no songs are added.
        val id = writableDatabase.insert("playlists", null, ContentValues().apply { put("name", name) })
        if (id != -1L) addSongs(id, songs)
        return id
    }

    /** Adds [songs] to the playlist; returns how many were not in it yet. */
    fun addSongs(playlistId: Long, songs: List<Song2>): Long {
        var added = 0L
        writableDatabase.transaction {
            for (song in songs) {
                val values = songValues(song).apply { put("playlist_id", playlistId) }
                // Ignored conflicts return -1: adding [a, b] to a playlist that already holds a
                // returns 1.
                if (insertWithOnConflict("playlist_songs", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L) added++
            }
        }
        return added
    }

    fun removeSong(playlistId: Long, songId: Long): Int =
        writableDatabase.delete("playlist_songs", "playlist_id = ? AND id = ?", arrayOf(playlistId.toString(), songId.toString()))

    /**
     * transaction returns the block's last value, so the result is the number of playlist rows
     * deleted (0 or 1), not the number of songs.
     */
    fun removeById(playlistId: Long): Int = writableDatabase.transaction {
        delete("playlist_songs", "playlist_id = ?", arrayOf(playlistId.toString()))
        delete("playlists", "id = ?", arrayOf(playlistId.toString()))
    }
}
