/*
 * Mediates between the media browser and LiveData consumers. On connect it builds a controller and
 * subscribes to the root. It then sets the state, controls and controller, and only after that
 * flags the connection; a suspension undoes these. State changes and queue loads both call
 * updateNowPlaying. That method publishes the queue item at the state's active index once its
 * media id matches.
 */
package app.playback

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.pelnotra.audioplayer.playback.services.BeatPlayerService

/**
 * Connects to the service once, when built (a Koin single), and mirrors its state into LiveData.
 * The queue comes from the browser's subscription to the service's root and the playing item
 * from the state's active queue item id. Callbacks arrive on the thread that built it, which
 * must be the main thread.
 */
class PlaybackConnectionImpl(context: Context, serviceComponent: ComponentName) : PlaybackConnection {

    override val isConnected = MutableLiveData(false)
    override val mediaController = MutableLiveData<MediaControllerCompat?>(null)
    override val playbackState = MutableLiveData(EMPTY_STATE)
    override val queue = MutableLiveData<List<MediaBrowserCompat.MediaItem>>(emptyList())
    override val nowPlaying = MutableLiveData<MediaDescriptionCompat?>(null)
    override var transportControls: PlaybackControls? = null

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes EMPTY_STATE, keeping the LiveData non-null.
            playbackState.value = state ?: EMPTY_STATE
            updateNowPlaying()
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled as a lost connection.
            connectionCallback.onConnectionSuspended()
        }
    }

    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
            // Copied into a new list, so observers never hold the callback's mutable list.
            queue.value = children.toList()
            updateNowPlaying()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            val controller = MediaControllerCompat(context, mediaBrowser.sessionToken)
            controller.registerCallback(controllerCallback)
            mediaBrowser.subscribe(mediaBrowser.root, subscriptionCallback)
            // Read after registering the callback, so a change in between is still delivered.
            playbackState.value = controller.playbackState ?: EMPTY_STATE
            transportControls = PlaybackControls(mediaBrowser)
            mediaController.value = controller
            // Set last, so observers of isConnected find the controller and controls already in
            // place.
            isConnected.value = true
        }

        override fun onConnectionSuspended() {
            mediaController.value?.unregisterCallback(controllerCallback)
            transportControls = null
            mediaController.value = null
            isConnected.value = false
        }

        override fun onConnectionFailed() {
            // A failed attempt set nothing else, so only the flag changes.
            isConnected.value = false
        }
    }

    /**
     * Declared after connectionCallback, which the constructor needs; connect's callbacks arrive
     * later, once mediaBrowser is assigned.
     */
    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(context, serviceComponent, connectionCallback, null)
        .apply { connect() }

    // The state and the queue arrive separately: the playing item is only taken once the queue
    // holds the song the state names.
    private fun updateNowPlaying() {
        val state = playbackState.value ?: return
        val mediaId = state.extras?.getString(BeatPlayerService.MEDIA_ID_KEY)
        if (mediaId == null) {
            // Cleared only when set, so observers get no repeated null.
            if (nowPlaying.value != null) nowPlaying.value = null
            return
        }
        // An active id of 2 in a queue of five picks index 2; a negative id or one past the end
        // returns and keeps the last item.
        val item = queue.value?.getOrNull(state.activeQueueItemId.toInt()) ?: return
        // The identity check skips re-posting the same description.
        if (item.mediaId == mediaId && nowPlaying.value !== item.description) nowPlaying.value = item.description
    }

    companion object {
        val EMPTY_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build()
    }
}
