/*
 * Plain playlist record: id, name and song count, defaulting to zero.
 */
package app.model

class Playlist(
    @JvmField var id: Long = 0,
    @JvmField var name: String = "",
    @JvmField var songCount: Int = 0
)
