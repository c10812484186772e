package app.model

/** A directory holding audio files; [label] is its name and [path] the full path. */
class Folder(
    @JvmField var id: Long = 0,
    @JvmField var label: String = "",
    @JvmField var path: String = "",
    @JvmField var songCount: Int = 0
)
