/*
 * Song record whose derived fields are computed once from the constructor values.
 */
package app.model

import java.io.File

/** A song of the media store as the lists show it. */
class Song2(
    @JvmField var id: Long = 0,
    @JvmField var title: String = "",
    @JvmField var artist: String = "",
    @JvmField var album: String = "",
    @JvmField var duration: Long = 0,
    @JvmField var albumId: Long = 0,
    @JvmField var artistId: Long = 0,
    @JvmField var path: String = "",
    @JvmField var track: Int = 0,
    @JvmField var year: Int = 0
) : ListItem {
    /** The folder holding the file, as [app.data.FolderRepository] numbers folders. */
    @JvmField var folderId: Long = folderIdOf(path)
    /**
     * Artist "A" with album "B" gives "A • B"; an empty album gives just "A". Later changes to
     * artist or album leave it unchanged.
     */
    @JvmField var subtitle: String = if (album.isEmpty()) artist else "$artist • $album"
    /** The format line the player shows when extra info is on; filled in from the file's header. */
    @JvmField var extraInfo: String = File(path).extension.uppercase()
    @JvmField var selected: Boolean = false
    /** The menu entry last chosen for this song; the menu adapter sets it before calling back. */
    @JvmField var menuOption: Option = Option(-1L, 0, 0)

    companion object {
        // Returns the parent directory's hash as an unsigned 32-bit value, so a hash of -1 gives
        // 4294967295; a path with no parent gives 0.
        @JvmStatic
        fun folderIdOf(path: String): Long = File(path).parent?.hashCode()?.toLong()?.and(0xffffffffL) ?: 0L
    }
}
