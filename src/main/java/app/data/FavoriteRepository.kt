/*
 * Keeps favourite collections and copies of their songs in a local SQLite database with two
 * tables, favorites and favorite_songs, joined by favorite_id. Collection reads take the song
 * count live from favorite_songs, and song reads return rows in the order SQLite assigned their
 * rowids. Batch adds and deletes each run in one transaction, so a failure part way rolls the
 * whole batch back. Song rows are written and read through the shared songValues and songsOf
 * helpers.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.database.sqlite.transaction
import app.model.Favorite
import app.model.Song2

/**
 * Favourite collections and their songs. The songs are stored with their fields, so a collection
 * still lists a song the media store has dropped.
 */
class FavoriteRepository(context: Context) : SQLiteOpenHelper(context, "favorites.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS favorites (id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, " +
                "art_id INTEGER, song_count INTEGER, duration INTEGER, type TEXT)"
        )
        // UNIQUE(favorite_id, id) lets a song appear once per collection but in any number of
        // collections. addSongs relies on this key to skip duplicates.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorite_songs (favorite_id INTEGER, $SONG_COLUMNS, UNIQUE(favorite_id, id))")
    }

    /**
     * Only version 1 exists, and onUpgrade leaves the tables as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** The row with [id], or one with id -1 when there is none. */
    fun findById(id: Long): Favorite =
        readableDatabase.rawQuery("$SELECT_FAVORITES WHERE f.id = ?", arrayOf(id.toString())).use {
            // The placeholder has id -1 and empty fields, so callers test the id instead of null.
            if (it.moveToFirst()) favoriteAt(it) else Favorite(-1L, "", "", -1L, 0, 0, "")
        }

    /**
     * The id comes from the caller, not from SQLite. insert returns the row id, or -1 when the row
     * is rejected, e.g. when that id already exists.
     */
    fun insert(favorite: Favorite): Long = writableDatabase.insert("favorites", null, ContentValues().apply {
        put("id", favorite.id)
        put("title", favorite.title)
        put("subtitle", favorite.subtitle)
        put("art_id", favorite.artId)
        put("song_count", favorite.songCount)
        put("duration", favorite.duration)
        put("type", favorite.type)
    })

    /**
     * generateSequence stops at the first null, which is when the cursor runs out. toList
     * materialises the list before use closes the cursor.
     */
    fun getFavorites(): List<Favorite> =
        readableDatabase.rawQuery("$SELECT_FAVORITES ORDER BY f.id", null).use { c ->
            generateSequence { if (c.moveToNext()) favoriteAt(c) else null }.toList()
        }

    /**
     * Rows are ordered by rowid, which SQLite assigns on insert.
     */
    fun getFavoriteSongs(id: Long): List<Song2> =
        readableDatabase.query("favorite_songs", null, "favorite_id = ?", arrayOf(id.toString()), null, null, "rowid")
            .use { songsOf(it) }

    /** Adds [songs] to the favourite [id]; returns how many were not in it yet. */
    fun addSongs(id: Long, songs: List<Song2>): Int {
        var added = 0
        writableDatabase.transaction {
            for (song in songs) {
                val values = songValues(song).apply { put("favorite_id", id) }
                // CONFLICT_IGNORE returns -1 for a row the unique key rejects, so only new songs
                // are counted: adding [a, b] to a collection that already holds a returns 1.
                if (insertWithOnConflict("favorite_songs", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L) added++
            }
        }
        return added
    }

    /**
     * Only the built-in FAVORITES_ID collection is checked, not the user's other collections.
     */
    fun isFavorite(songId: Long): Boolean = readableDatabase.rawQuery(
        "SELECT 1 FROM favorite_songs WHERE favorite_id = ? AND id = ?",
        arrayOf(FAVORITES_ID.toString(), songId.toString())
    ).use { it.moveToFirst() }

    fun removeSong(id: Long, songId: Long): Int =
        writableDatabase.delete("favorite_songs", "favorite_id = ? AND id = ?", arrayOf(id.toString(), songId.toString()))

    fun deleteFavorite(favorite: Favorite): Int = deleteFavorites(longArrayOf(favorite.id))

    fun deleteFavorites(ids: LongArray): Int {
        var deleted = 0
        writableDatabase.transaction {
            for (id in ids) {
                // Songs and collection rows are removed in the same transaction. The result counts
                // only collection rows: two ids of which one exists give 1.
                delete("favorite_songs", "favorite_id = ?", arrayOf(id.toString()))
                deleted += delete("favorites", "id = ?", arrayOf(id.toString()))
            }
        }
        return deleted
    }

    /**
     * Column indexes follow SELECT_FAVORITES' order. Null text becomes "".
     */
    private fun favoriteAt(c: Cursor) =
        Favorite(c.getLong(0), c.getString(1) ?: "", c.getString(2) ?: "", c.getLong(3), c.getInt(4), c.getInt(5), c.getString(6) ?: "")

    companion object {
        /** The built-in Favorites collection. */
        const val FAVORITES_ID = -7440L

        // Column 4 is counted from favorite_songs, so songCount reflects the stored songs and not
        // the song_count value written by insert.
        private const val SELECT_FAVORITES = "SELECT f.id, f.title, f.subtitle, f.art_id, " +
            "(SELECT COUNT(*) FROM favorite_songs s WHERE s.favorite_id = f.id), f.duration, f.type FROM favorites f"
    }
}
