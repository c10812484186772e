/*
 * Read-only view of the player connection that screens observe; PlaybackConnectionImpl supplies
 * it.
 */
package app.playback

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData

/**
 * The app's link to BeatPlayerService. The controller and the controls are null until the media
 * browser has connected, and again after the connection is lost.
 */
interface PlaybackConnection {
    val isConnected: LiveData<Boolean>
    val mediaController: LiveData<MediaControllerCompat?>
    /**
     * The type is non-null, so some state is present even before connecting.
     */
    val playbackState: LiveData<PlaybackStateCompat>
    /** The queue in queue order; an item's position is its queue item id. */
    val queue: LiveData<List<MediaBrowserCompat.MediaItem>>
    /** The queue item being played (or paused), null when there is none. */
    val nowPlaying: LiveData<MediaDescriptionCompat?>
    /**
     * Not LiveData: read it each time it is needed, since it changes on connect and disconnect
     * without notice.
     */
    val transportControls: PlaybackControls?
}
