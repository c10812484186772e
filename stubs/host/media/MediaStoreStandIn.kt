// Stand-in for the device's media store (MediaStore.Audio.Media under authority "media"), for runs and tests only; never in the manifest.
package host.media

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import java.io.File
import java.io.FileNotFoundException
import java.util.zip.CRC32

/**
 * Serves the audio files of a folder as MediaStore.Audio.Media rows, kept in an in-memory SQLite
 * table so that projections, selections and sort orders behave as on a device. Register it with
 * `Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")` and give it the
 * folder with [load] (or the system property `music.dir`). Ids are checksums of the path, and
 * albums and artists are numbered by name, so ids stay the same from run to run. A delete removes
 * rows only; the files are never touched.
 */
class MediaStoreStandIn : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (${Media._ID} INTEGER PRIMARY KEY, ${Media.DATA} TEXT, ${Media.DISPLAY_NAME} TEXT, " +
                "${Media.TITLE} TEXT, ${Media.ARTIST} TEXT, ${Media.ARTIST_ID} INTEGER, ${Media.ALBUM} TEXT, " +
                "${Media.ALBUM_ID} INTEGER, ${Media.DURATION} INTEGER, ${Media.TRACK} INTEGER, ${Media.YEAR} INTEGER, " +
                "${Media.IS_MUSIC} INTEGER, ${Media.MIME_TYPE} TEXT, ${Media.SIZE} INTEGER, ${Media.DATE_ADDED} INTEGER)"
        )
        current = this
        (folder ?: System.getProperty("music.dir")?.let(::File))?.let { fill(it) }
        return true
    }

    private fun fill(dir: File) {
        db.delete("audio", null, null)
        dir.walkTopDown().filter { it.isFile && it.extension.lowercase() in MIME_TYPES }.sortedBy { it.path }.forEach { file ->
            val tag = runCatching { AudioFileIO.read(file) }.getOrNull()
            fun field(key: FieldKey) = runCatching { tag?.tag?.getFirst(key) }.getOrNull()?.takeIf { it.isNotBlank() }
            val artist = field(FieldKey.ARTIST) ?: MediaStore.UNKNOWN_STRING
            // Untagged files take their folder's name as the album, as the device's scanner does.
            val album = field(FieldKey.ALBUM) ?: file.parentFile?.name ?: MediaStore.UNKNOWN_STRING
            db.insert("audio", null, ContentValues().apply {
                // The device's provider assigns its own row ids on insert; here the id is always
                // the CRC32 of the absolute path.
                put(Media._ID, checksum(file.absolutePath))
                put(Media.DATA, file.absolutePath)
                put(Media.DISPLAY_NAME, file.name)
                put(Media.TITLE, field(FieldKey.TITLE) ?: file.nameWithoutExtension)
                put(Media.ARTIST, artist)
                put(Media.ARTIST_ID, checksum(artist))
                put(Media.ALBUM, album)
                put(Media.ALBUM_ID, checksum(album))
                put(Media.DURATION, ((tag?.audioHeader?.preciseTrackLength ?: 0.0) * 1000).toLong())
                put(Media.TRACK, field(FieldKey.TRACK)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0)
                put(Media.YEAR, field(FieldKey.YEAR)?.take(4)?.toIntOrNull() ?: 0)
                put(Media.IS_MUSIC, 1)
                put(Media.MIME_TYPE, MIME_TYPES[file.extension.lowercase()])
                put(Media.SIZE, file.length())
                // On a device DATE_ADDED holds when the provider first added the row; here it
                // takes the file's modification time in seconds.
                put(Media.DATE_ADDED, file.lastModified() / 1000)
            })
        }
        context?.contentResolver?.notifyChange(Media.EXTERNAL_CONTENT_URI, null)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (where, args) = rowsOf(uri, selection, selectionArgs)
        return db.query("audio", projection, where, args, null, null, sortOrder).apply {
            setNotificationUri(context!!.contentResolver, uri)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = rowsOf(uri, selection, selectionArgs)
        // The device's media provider also deletes the file when its row is deleted; here only the
        // table rows go, and the listeners on the uri are told only when at least one row went.
        return db.delete("audio", where, args).also {
            if (it > 0) context!!.contentResolver.notifyChange(uri, null)
        }
    }

    override fun getType(uri: Uri): String? = when (MATCHER.match(uri)) {
        AUDIO -> "vnd.android.cursor.dir/audio"
        AUDIO_ID -> valueOf(uri.lastPathSegment!!.toLong(), Media.MIME_TYPE)
        else -> null
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = when (MATCHER.match(uri)) {
        AUDIO_ID -> {
            val path = valueOf(uri.lastPathSegment!!.toLong(), Media.DATA) ?: throw FileNotFoundException(uri.toString())
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
        }
        ALBUM_ART -> ParcelFileDescriptor.open(albumArt(uri.lastPathSegment!!.toLong()), ParcelFileDescriptor.MODE_READ_ONLY)
        else -> throw FileNotFoundException(uri.toString())
    }

    // The album's art is the picture embedded in the first of its files that has one.
    private fun albumArt(albumId: Long): File {
        val art = db.query("audio", arrayOf(Media.DATA), "${Media.ALBUM_ID} = ?", arrayOf(albumId.toString()), null, null, Media.DATA)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            .firstNotNullOfOrNull { path -> runCatching { AudioFileIO.read(File(path)).tag?.firstArtwork?.binaryData }.getOrNull() }
            ?: throw FileNotFoundException("No art for album $albumId")
        return File(context!!.cacheDir, "albumart-$albumId").apply { writeBytes(art) }
    }

    private fun valueOf(id: Long, column: String): String? =
        db.query("audio", arrayOf(column), "${Media._ID} = ?", arrayOf(id.toString()), null, null, null)
            .use { if (it.moveToFirst()) it.getString(0) else null }

    /** The selection for [uri]'s rows: an item uri narrows [selection] to its id. */
    private fun rowsOf(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> =
        when (MATCHER.match(uri)) {
            AUDIO -> selection to args
            AUDIO_ID -> "${Media._ID} = ?" + (selection?.let { " AND ($it)" } ?: "") to
                arrayOf(uri.lastPathSegment!!) + (args ?: emptyArray())
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }

    /**
     * A device's provider accepts inserts and updates; here both always throw
     * UnsupportedOperationException.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("Rows come from the folder; the app never adds any")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("Rows come from the folder's tags; the app never edits any")

    companion object {
        private const val AUDIO = 1
        private const val AUDIO_ID = 2
        private const val ALBUM_ART = 3
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("media", "*/audio/media", AUDIO)
            addURI("media", "*/audio/media/#", AUDIO_ID)
            addURI("media", "*/audio/albumart/#", ALBUM_ART)
        }
        private val MIME_TYPES = mapOf(
            "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/aac", "flac" to "audio/flac",
            "ogg" to "audio/ogg", "opus" to "audio/ogg", "wav" to "audio/x-wav", "wma" to "audio/x-ms-wma"
        )

        private var folder: File? = null
        private var current: MediaStoreStandIn? = null

        /** Serves the audio files under [dir]: now, if a provider is running, and in those created later. */
        @JvmStatic
        fun load(dir: File) {
            folder = dir
            current?.fill(dir)
        }

        private fun checksum(text: String): Long = CRC32().apply { update(text.toByteArray()) }.value
    }
}
