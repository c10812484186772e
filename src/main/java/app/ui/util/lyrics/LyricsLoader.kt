package app.ui.util.lyrics

import android.content.Context
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import java.io.File

object LyricsLoader {
    /**
     * The lyrics in [file]'s tag, or null when it has none or cannot be read. Lyrics only come from
     * the tag; [requestLyrics] fetches nothing more.
     */
    fun load(context: Context, file: File, requestLyrics: Boolean = false): String? = try {
        AudioFileIO.read(file).tag?.getFirst(FieldKey.LYRICS)?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}
