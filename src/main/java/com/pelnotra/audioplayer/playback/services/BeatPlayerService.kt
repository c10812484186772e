/*
 * Runs the music player as a media browser service. Controllers reach it through the
 * MediaSessionCompat callback or through onCustomAction, and onCustomAction hands each command to
 * the same SessionCallback. All commands share the queue, the index current, the single
 * MediaPlayer and the state. playAt is the only way a song starts, and every state change goes
 * through setState, which publishes it to the session. When a song ends, onCompletion asks
 * nextIndex for the next position and chains into playAt. A main-thread Handler drives both the
 * progress republishing and the sleep timer.
 */
package com.pelnotra.audioplayer.playback.services

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import app.logging.Logger
import app.playback.PlaybackControls
import app.util.PrefsManager
import org.koin.android.ext.android.inject
import kotlin.random.Random

/**
 * Plays the queue with android.media.MediaPlayer behind a MediaSessionCompat.
 *
 * Playing a list: `playFromMediaId(songId.toString(), bundleOf(QUEUE_KEY to songIds))` makes the
 * given ids (a LongArray) the queue and plays songId in it. Without QUEUE_KEY, a song already in
 * the queue is played there; any other song replaces the queue on its own.
 *
 * Queue item ids are the items' positions, renumbered on every change, so a list shown in queue
 * order passes its positions to skipToQueueItem.
 */
class BeatPlayerService : MediaBrowserServiceCompat() {

    /**
     * Created in onCreate and released in onDestroy; every state, queue and metadata update goes
     * out through it.
     */
    private lateinit var session: MediaSessionCompat
    /**
     * One instance serves both the session and onCustomAction, so both routes run the same code.
     */
    private val callback = SessionCallback()
    private val settings: PrefsManager by inject()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null whenever no song is loaded; stopPlayer releases it before any replacement, so at most
     * one exists.
     */
    private var player: MediaPlayer? = null
    private val queue = mutableListOf<MediaSessionCompat.QueueItem>()
    /**
     * Index into queue of the song being played, or -1 when none has been chosen since the queue
     * was last replaced or cleared.
     */
    private var current = -1
    /**
     * The state last given to setState; publishState reports it, and onPlay and pause branch on
     * it.
     */
    private var state = PlaybackStateCompat.STATE_NONE
    private var repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE
    private var shuffleMode = PlaybackStateCompat.SHUFFLE_MODE_NONE
    /**
     * Set only by a failed playAt and cleared by any later setState to another state, so it
     * travels only with STATE_ERROR.
     */
    private var errorMessage: String? = null

    // Republished while playing so that controllers polling the state see the position move.
    private val progressUpdater = object : Runnable {
        // Reposts itself every PROGRESS_INTERVAL_MS. setState removes it before deciding whether
        // to post it again, so the chain stops as soon as the state leaves PLAYING.
        override fun run() {
            publishState()
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    /**
     * Pausing does nothing unless a song is playing, but the stored sleep timer setting is reset
     * to 0 either way.
     */
    private val sleepTimer = Runnable {
        pause()
        settings.sleepTimer = 0
    }

    override fun onCreate() {
        super.onCreate()
        // The session starts with the same repeat and shuffle modes as the fields, so controllers
        // and nextIndex agree from the start.
        session = MediaSessionCompat(this, TAG).apply {
            setCallback(callback)
            setRepeatMode(repeatMode)
            setShuffleMode(shuffleMode)
            isActive = true
        }
        // Browser clients can only connect once the service exposes this token.
        sessionToken = session.sessionToken
        // Publishes STATE_NONE with position 0 and no active item, so controllers have a state
        // before any command arrives.
        publishState()
    }

    override fun onDestroy() {
        // Drops the pending progress update and sleep timer so neither runs against a released
        // player or session.
        handler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        session.release()
        super.onDestroy()
    }

    /**
     * Every client gets the same root, with no extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) =
        BrowserRoot(ROOT_ID, null)

    // The root's children are the queue, in queue order.
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // parentId is not checked: whatever id is asked for, the answer is the queue's items, each
        // marked playable.
        result.sendResult(queue.mapTo(mutableListOf()) {
            MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        })
    }

    // The app's PlaybackControls send their commands here, through the browser connection.
    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        // The value's type depends on the action: a Long for SEEK_TO and SKIP_TO_QUEUE_ITEM, an
        // Int for the mode setters, and a String for the media id and the custom action. The casts
        // below rely on that.
        val value = extras?.get(PlaybackControls.VALUE_KEY)
        val args = extras?.getBundle(PlaybackControls.EXTRAS_KEY)
        when (action) {
            PlaybackControls.PLAY -> callback.onPlay()
            PlaybackControls.PAUSE -> callback.onPause()
            PlaybackControls.STOP -> callback.onStop()
            PlaybackControls.SKIP_TO_NEXT -> callback.onSkipToNext()
            PlaybackControls.SKIP_TO_PREVIOUS -> callback.onSkipToPrevious()
            PlaybackControls.SEEK_TO -> callback.onSeekTo(value as Long)
            PlaybackControls.SKIP_TO_QUEUE_ITEM -> callback.onSkipToQueueItem(value as Long)
            PlaybackControls.SET_REPEAT_MODE -> callback.onSetRepeatMode(value as Int)
            PlaybackControls.SET_SHUFFLE_MODE -> callback.onSetShuffleMode(value as Int)
            PlaybackControls.PLAY_FROM_MEDIA_ID -> callback.onPlayFromMediaId(value as String?, args)
            PlaybackControls.CUSTOM_ACTION -> callback.onCustomAction(value as String?, args)
        }
        // Every action is answered with an empty result, including an unknown one, which is
        // otherwise ignored.
        result.sendResult(null)
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // A media id that is not a number is ignored without touching the queue.
            val songId = mediaId?.toLongOrNull() ?: return
            extras?.getLongArray(QUEUE_KEY)?.let { setQueue(loadSongs(it)) }
            // Example: with a queue of ids 5, 7, 9 and mediaId "7" without QUEUE_KEY, the index is
            // 1. With mediaId "12" nothing is found, so the queue becomes just song 12. If the
            // media store has no such row, the queue ends up empty, nothing plays and the old
            // queue is gone.
            var index = queue.indexOfFirst { it.description.mediaId == mediaId }
            if (index < 0) {
                setQueue(loadSongs(longArrayOf(songId)))
                index = queue.indexOfFirst { it.description.mediaId == mediaId }
            }
            if (index >= 0) playAt(index)
        }

        override fun onPlay() {
            val mediaPlayer = player
            // Only a paused song with a live player resumes where it stopped. Otherwise, unless a
            // song is already playing and the queue is non-empty, the song at current starts from
            // the beginning.
            if (mediaPlayer != null && state == PlaybackStateCompat.STATE_PAUSED) {
                mediaPlayer.start()
                setState(PlaybackStateCompat.STATE_PLAYING)
            } else if (queue.isNotEmpty() && state != PlaybackStateCompat.STATE_PLAYING) {
                // The non-empty check keeps coerceIn's upper bound at 0 or more; -1 is lifted to
                // 0, so a three-song queue right after setQueue plays index 0.
                playAt(current.coerceIn(0, queue.size - 1))
            }
        }

        override fun onPause() = pause()

        override fun onStop() {
            // The queue and current are kept, so a later play restarts the same song from the
            // beginning.
            stopPlayer()
            setState(PlaybackStateCompat.STATE_STOPPED)
        }

        override fun onSkipToNext() {
            // Passes false so repeat-one does not apply to a manual skip; at the end of a
            // non-repeating queue nothing happens.
            nextIndex(false)?.let { playAt(it) }
        }

        override fun onSkipToPrevious() {
            // Past the first seconds of a song, "previous" restarts it, as music players usually do.
            if ((player?.currentPosition ?: 0) > RESTART_THRESHOLD_MS || current <= 0) {
                onSeekTo(0)
            } else {
                playAt(current - 1)
            }
        }

        override fun onSkipToQueueItem(id: Long) {
            // The id is matched against queue ids, which publishQueue keeps equal to positions;
            // the song already playing is not restarted.
            val index = queue.indexOfFirst { it.queueId == id }
            if (index >= 0 && index != current) playAt(index)
        }

        override fun onSeekTo(pos: Long) {
            // The position is in milliseconds. The state is published at once, so controllers see
            // the jump without waiting for the progress tick; with no player this only
            // republishes.
            player?.seekTo(pos.toInt())
            publishState()
        }

        override fun onSetRepeatMode(mode: Int) {
            // Kept locally for nextIndex, sent to the session, and carried in the state extras by
            // publishState; the shuffle setter below does the same.
            repeatMode = mode
            session.setRepeatMode(mode)
            publishState()
        }

        override fun onSetShuffleMode(mode: Int) {
            shuffleMode = mode
            session.setShuffleMode(mode)
            publishState()
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            when (action) {
                ACTION_PLAY_NEXT -> {
                    // The song goes right after the current one, or to the front when current is
                    // -1; a song the media store does not have adds nothing.
                    val songs = loadSongs(longArrayOf(extras?.getLong(SONG_KEY) ?: return))
                    // The 0 queue ids are placeholders that publishQueue renumbers at once.
                    queue.addAll(current + 1, songs.map { MediaSessionCompat.QueueItem(it, 0) })
                    publishQueue()
                }
                SWAP_ACTION -> {
                    val from = extras?.getInt(FROM_POSITION_KEY) ?: return
                    val to = extras.getInt(TO_POSITION_KEY)
                    // Out-of-range positions make the move a no-op.
                    if (from !in queue.indices || to !in queue.indices) return
                    // The playing item is found again after the move, so current follows it.
                    // Example: items A, B, C with B playing at 1 and a move from 2 to 0 give C, A,
                    // B and current 2. With nothing playing, indexOf(null) keeps current at -1.
                    val playing = queue.getOrNull(current)
                    queue.add(to, queue.removeAt(from))
                    current = queue.indexOf(playing)
                    publishQueue()
                    // Republished because current, and so the active queue item id, may have
                    // changed.
                    publishState()
                }
                ACTION_CLEAR_QUEUE -> {
                    // The player is released before the queue is emptied, and the metadata is
                    // cleared so controllers show no song.
                    stopPlayer()
                    queue.clear()
                    current = -1
                    publishQueue()
                    session.setMetadata(null)
                    setState(PlaybackStateCompat.STATE_STOPPED)
                }
                ACTION_SLEEP_TIMER -> {
                    // Any new request cancels the pending timer first, so a time of 0 or a missing
                    // time only cancels; a time of 60000 pauses after one minute.
                    handler.removeCallbacks(sleepTimer)
                    val millis = extras?.getInt(TIME_KEY) ?: 0
                    if (millis > 0) handler.postDelayed(sleepTimer, millis.toLong())
                }
            }
        }
    }

    private fun setQueue(songs: List<MediaDescriptionCompat>) {
        // The old player is released because current is reset and no longer points at its song.
        stopPlayer()
        queue.clear()
        songs.mapTo(queue) { MediaSessionCompat.QueueItem(it, 0) }
        current = -1
        publishQueue()
    }

    private fun publishQueue() {
        // A QueueItem's id cannot be changed, so each item is rebuilt with its position as id;
        // skipToQueueItem and the active item id rely on this numbering.
        for (i in queue.indices) queue[i] = MediaSessionCompat.QueueItem(queue[i].description, i.toLong())
        // A copy is handed over, so later edits of queue do not change the list the session holds.
        session.setQueue(queue.toList())
        // Subscribed browsers then reload the root through onLoadChildren.
        notifyChildrenChanged(ROOT_ID)
    }

    private fun playAt(index: Int) {
        // index must lie inside queue, or queue[index] throws; every caller checks or clamps it
        // first.
        stopPlayer()
        current = index
        val song = queue[index].description
        // Metadata goes out before the file is opened, so a song that fails to load still shows
        // its title next to the error state.
        session.setMetadata(metadataOf(song))
        try {
            player = MediaPlayer().apply {
                setDataSource(song.extras?.getString(MediaStore.Audio.Media.DATA))
                // Completion chains into the next song through onCompletion.
                setOnCompletionListener { onCompletion() }
                // prepare is synchronous and blocks the calling thread until the file can be
                // played.
                prepare()
                start()
            }
            setState(PlaybackStateCompat.STATE_PLAYING)
        } catch (e: Exception) {
            // A file that is gone or unreadable stops playback with an error state instead of
            // crashing the service.
            Logger.TREE_BROADCAST.error(e)
            stopPlayer()
            // Stored before setState, which keeps it only for STATE_ERROR and hands it to
            // publishState.
            errorMessage = e.message
            setState(PlaybackStateCompat.STATE_ERROR)
        }
    }

    private fun onCompletion() {
        // songEnded is true, so repeat-one replays the same index; when nothing comes next, the
        // player is released and the state becomes STOPPED.
        val next = nextIndex(true)
        if (next != null) {
            playAt(next)
        } else {
            stopPlayer()
            setState(PlaybackStateCompat.STATE_STOPPED)
        }
    }

    /** The index played after the current one, or null at the end of a queue that does not repeat. */
    private fun nextIndex(songEnded: Boolean): Int? {
        if (queue.isEmpty()) return null
        if (songEnded && repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) return current
        if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL && queue.size > 1) {
            // Example: with five songs and current 3, nextInt(4) gives 0 to 3, so the result is 4,
            // 0, 1 or 2 and never the current song. Shuffle ignores repeat mode and never returns
            // null, so a shuffled queue keeps playing.
            return (Random.nextInt(queue.size - 1) + current + 1) % queue.size
        }
        return when {
            // Example: three songs with current 2 give 0 under repeat-all and null otherwise.
            current + 1 < queue.size -> current + 1
            repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL -> 0
            else -> null
        }
    }

    private fun pause() {
        // Only a playing song is paused; in any other state this returns without changes.
        if (state != PlaybackStateCompat.STATE_PLAYING) return
        player?.pause()
        setState(PlaybackStateCompat.STATE_PAUSED)
    }

    private fun stopPlayer() {
        // Never changes state; the callers that need a new state set it themselves.
        player?.release()
        player = null
    }

    private fun setState(newState: Int) {
        state = newState
        if (newState != PlaybackStateCompat.STATE_ERROR) errorMessage = null
        // Removing first keeps at most one progress chain posted, and it is reposted only for
        // PLAYING.
        handler.removeCallbacks(progressUpdater)
        if (newState == PlaybackStateCompat.STATE_PLAYING) {
            handler.postDelayed(progressUpdater, PROGRESS_INTERVAL_MS)
        }
        publishState()
    }

    private fun publishState() {
        // The position is 0 with no player, and the active item id is UNKNOWN_ID while current is
        // -1.
        val builder = PlaybackStateCompat.Builder()
            .setActions(SUPPORTED_ACTIONS)
            .setState(state, player?.currentPosition?.toLong() ?: 0L, 1f)
            .setActiveQueueItemId(queue.getOrNull(current)?.queueId ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong())
            // Also carried in the state, so one state update tells controllers the modes and the
            // song that the active queue item id points at.
            .setExtras(bundleOf(
                REPEAT_MODE_KEY to repeatMode,
                SHUFFLE_MODE_KEY to shuffleMode,
                MEDIA_ID_KEY to queue.getOrNull(current)?.description?.mediaId
            ))
        // Attached only while errorMessage is set, which setState limits to STATE_ERROR.
        errorMessage?.let { builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, it) }
        session.setPlaybackState(builder.build())
    }

    private fun metadataOf(song: MediaDescriptionCompat): MediaMetadataCompat {
        // A song without extras gets an empty bundle, so its path reads as null and its duration
        // and ids as 0.
        val extras = song.extras ?: Bundle()
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title?.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.subtitle?.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.description?.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, extras.getString(MediaStore.Audio.Media.DATA))
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, extras.getLong(MediaStore.Audio.Media.DURATION))
            .putLong(MediaStore.Audio.Media.ALBUM_ID, extras.getLong(MediaStore.Audio.Media.ALBUM_ID))
            .putLong(MediaStore.Audio.Media.ARTIST_ID, extras.getLong(MediaStore.Audio.Media.ARTIST_ID))
            .build()
    }

    /** The media store rows of [ids], in the order of [ids]; ids with no row are left out. */
    private fun loadSongs(ids: LongArray): List<MediaDescriptionCompat> {
        // Rows are collected by id first, so the results can be put back in the caller's order.
        val found = HashMap<Long, MediaDescriptionCompat>()
        // SQLite allows at most 999 parameters in one statement.
        for (chunk in ids.distinct().chunked(900)) {
            // One placeholder per id, so three ids give "_id IN (?,?,?)".
            val selection = "${MediaStore.Audio.Media._ID} IN (${chunk.joinToString(",") { "?" }})"
            contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, selection,
                chunk.map { it.toString() }.toTypedArray(), null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Column indices follow the order of SONG_COLUMNS.
                    val id = cursor.getLong(0)
                    found[id] = MediaDescriptionCompat.Builder()
                        .setMediaId(id.toString())
                        .setTitle(cursor.getString(1))
                        .setSubtitle(cursor.getString(2))
                        .setDescription(cursor.getString(3))
                        .setExtras(bundleOf(
                            MediaStore.Audio.Media.ALBUM_ID to cursor.getLong(4),
                            MediaStore.Audio.Media.ARTIST_ID to cursor.getLong(5),
                            MediaStore.Audio.Media.DURATION to cursor.getLong(6),
                            MediaStore.Audio.Media.DATA to cursor.getString(7)
                        ))
                        .build()
                }
            }
        }
        // The order and repeats of ids are kept: ids 4, 9, 4 give song 4, song 9, song 4, and an
        // id with no row is dropped.
        return ids.toList().mapNotNull { found[it] }
    }

    companion object {
        private const val TAG = "BeatPlayerService"
        private const val ROOT_ID = "root"
        private const val PROGRESS_INTERVAL_MS = 100L
        /**
         * Past this position in milliseconds, skipping to previous restarts the song instead of
         * going back.
         */
        private const val RESTART_THRESHOLD_MS = 3000

        /**
         * These public names are the bundle keys and custom action names that callers use with
         * this service.
         */
        const val QUEUE_KEY = "queue_key"
        const val ACTION_PLAY_NEXT = "action_play_next"
        const val SONG_KEY = "song_key"
        const val SWAP_ACTION = "swap_action"
        const val FROM_POSITION_KEY = "from_position_key"
        const val TO_POSITION_KEY = "to_position_key"
        const val ACTION_CLEAR_QUEUE = "action_clear_queue"
        const val ACTION_SLEEP_TIMER = "action_sleep_timer"
        const val TIME_KEY = "time_key"
        const val REPEAT_MODE_KEY = "repeat_mode"
        const val SHUFFLE_MODE_KEY = "shuffle_mode"
        const val MEDIA_ID_KEY = "media_id"

        /**
         * Its order fixes the cursor indices read in loadSongs.
         */
        private val SONG_COLUMNS = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
        )

        /**
         * Sent in every published state as the commands controllers may send.
         */
        private const val SUPPORTED_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or
            PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
            PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
    }
}
