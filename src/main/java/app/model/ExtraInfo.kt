package app.model

/** Which song's file the player should read the format line from. */
class ExtraInfo(
    @JvmField var songId: Long = 0,
    @JvmField var path: String = ""
)
