/*
 * Lists the directories that hold music by grouping every music song on the folder id its Song2
 * carries. Each Folder takes its name and path from the parent directory of its first song. The
 * list is sorted by label, ignoring case.
 */
package app.data

import android.content.Context
import android.provider.MediaStore.Audio.Media
import app.model.Folder
import app.model.Song2
import java.io.File

/** The directories that hold music, numbered by [Song2.folderIdOf] their path. */
class FolderRepository(context: Context) {

    private val music = MusicRepository(context)

    fun getFolders(): List<Folder> =
        music.querySongs(null, null, "${Media.DATA} ASC").groupBy { it.folderId }.map { (id, songs) ->
            val dir = File(songs.first().path).parentFile
            Folder(id, dir?.name ?: "", dir?.path ?: "", songs.size)
        }.sortedBy { it.label.lowercase() }

    fun getSongsByFolder(ids: LongArray): List<Song2> =
        music.querySongs(null, null, "${Media.TITLE} ASC").filter { it.folderId in ids }
}
