package app.model

/** The player's state as the bindings read it, with PlaybackStateCompat's constants. */
class PlaybackState(
    @JvmField var playState: Int = 0,
    @JvmField var repeatMode: Int = 0,
    @JvmField var shuffleMode: Int = 0
)
