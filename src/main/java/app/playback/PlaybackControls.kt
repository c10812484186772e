/*
 * Wraps a media browser so that each transport call becomes one custom action carrying at most a
 * value and an extras Bundle. PlaybackConnectionImpl makes a new instance each time it connects.
 */
package app.playback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.core.os.bundleOf

/**
 * The player's transport controls, sent as commands over the media browser connection. The
 * service hands each one to its media session callback, the same one that serves media buttons.
 * Going through the browser rather than the session keeps the commands working where the
 * platform's session service is absent (Robolectric).
 */
class PlaybackControls(private val browser: MediaBrowserCompat) {

    fun play() = send(PLAY)

    fun pause() = send(PAUSE)

    fun stop() = send(STOP)

    fun skipToNext() = send(SKIP_TO_NEXT)

    fun skipToPrevious() = send(SKIP_TO_PREVIOUS)

    /**
     * The argument rides under VALUE_KEY, and its type differs per command: a Long here and an Int
     * for the modes.
     */
    fun seekTo(position: Long) = send(SEEK_TO, bundleOf(VALUE_KEY to position))

    fun skipToQueueItem(id: Long) = send(SKIP_TO_QUEUE_ITEM, bundleOf(VALUE_KEY to id))

    fun setRepeatMode(repeatMode: Int) = send(SET_REPEAT_MODE, bundleOf(VALUE_KEY to repeatMode))

    fun setShuffleMode(shuffleMode: Int) = send(SET_SHUFFLE_MODE, bundleOf(VALUE_KEY to shuffleMode))

    /**
     * The media id is the value, and the caller's extras are nested whole under EXTRAS_KEY, null
     * included.
     */
    fun playFromMediaId(mediaId: String, extras: Bundle?) =
        send(PLAY_FROM_MEDIA_ID, bundleOf(VALUE_KEY to mediaId, EXTRAS_KEY to extras))

    /** An app action such as "action_play_next"; [args] reach the session callback as they are. */
    fun sendCustomAction(action: String, args: Bundle?) =
        send(CUSTOM_ACTION, bundleOf(VALUE_KEY to action, EXTRAS_KEY to args))

    /**
     * No result callback is passed, so the sender learns nothing of the outcome.
     */
    private fun send(command: String, args: Bundle? = null) {
        // A connection lost since this object was handed out drops the command.
        if (browser.isConnected) browser.sendCustomAction(command, args, null)
    }

    /**
     * Every command name shares the command_ prefix; VALUE_KEY and EXTRAS_KEY are the only
     * argument keys used.
     */
    companion object {
        const val PLAY = "command_play"
        const val PAUSE = "command_pause"
        const val STOP = "command_stop"
        const val SKIP_TO_NEXT = "command_skip_to_next"
        const val SKIP_TO_PREVIOUS = "command_skip_to_previous"
        const val SEEK_TO = "command_seek_to"
        const val SKIP_TO_QUEUE_ITEM = "command_skip_to_queue_item"
        const val SET_REPEAT_MODE = "command_set_repeat_mode"
        const val SET_SHUFFLE_MODE = "command_set_shuffle_mode"
        const val PLAY_FROM_MEDIA_ID = "command_play_from_media_id"
        const val CUSTOM_ACTION = "command_custom_action"
        const val VALUE_KEY = "value"
        const val EXTRAS_KEY = "extras"
    }
}
