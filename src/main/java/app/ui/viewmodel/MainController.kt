package app.ui.viewmodel

import app.databinding.ActivityMainBinding
import app.playback.PlaybackConnection
import app.playback.PlaybackControls

/**
 * Reaches the player from screens that only send commands. The controls are null until the
 * service is connected, so every command is skipped before then.
 */
class MainController(private val connection: PlaybackConnection) {

    val transportControls: PlaybackControls?
        get() = connection.transportControls

    /**
     * The host screen's binding; its rootLayout hosts the snackbars of the song menus, and stays
     * while pages replace each other in it.
     */
    lateinit var binding: ActivityMainBinding
}
