package app.model

/** The playing song as the player screens show it. */
class Song(
    @JvmField var id: Long = 0,
    @JvmField var title: String = "",
    @JvmField var artist: String = "",
    @JvmField var album: String = "",
    @JvmField var duration: Int = 0
)
