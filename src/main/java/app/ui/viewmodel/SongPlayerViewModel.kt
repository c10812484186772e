package app.ui.viewmodel

import android.content.Context
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.model.ExtraInfo
import app.model.PlaybackState
import app.model.Song
import app.model.Song2
import app.playback.PlaybackConnection
import app.ui.util.lyrics.LyricsLoader
import app.ui.viewmodel.base.BaseViewModel
import app.util.PrefsManager
import com.pelnotra.audioplayer.playback.services.BeatPlayerService
import com.pelnotra.music.ajaudioplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jaudiotagger.audio.AudioFileIO
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.io.File

/**
 * The now-playing state shared by the player screens: the service's session mirrored into
 * LiveData the bindings read, and the user's seek gestures sent back to it.
 */
class SongPlayerViewModel(val context: Context) : BaseViewModel(Dispatchers.Main), KoinComponent {

    private val connection: PlaybackConnection by inject()
    private val prefs: PrefsManager by inject()

    @JvmField val currentSong = MutableLiveData<Song>()
    @JvmField val position = MutableLiveData(0)
    @JvmField val waveData = MutableLiveData<ByteArray>()
    @JvmField val playbackState = MutableLiveData<PlaybackState>()
    /** The current song's lyrics, shown by the lyrics screen. */
    @JvmField val statusText = MutableLiveData<String>()
    @JvmField val navBarShown = MutableLiveData<Boolean>()

    val mediaController: LiveData<MediaControllerCompat?> get() = connection.mediaController
    /** The queue, in queue order. */
    val songsLiveData = MutableLiveData<List<Song2>>()
    /** The position of the playing item in the queue. */
    val queuePosition = MutableLiveData<Int>()
    val extraInfo = MutableLiveData<ExtraInfo>()
    /** Set again whenever the settings may have changed, so screens re-apply them. */
    val settingsUtility = MutableLiveData<PrefsManager>()

    /** "state_bound" while the position follows the player; seek drags and onCleared change it. */
    var state = STATE_BOUND

    private var duration = 0L

    private val nowPlayingObserver = Observer<MediaDescriptionCompat?> { onNowPlayingChanged(it) }
    private val stateObserver = Observer<PlaybackStateCompat> { onPlaybackStateChanged(it) }
    private val queueObserver = Observer<List<MediaBrowserCompat.MediaItem>> { queue ->
        songsLiveData.value = queue.map { toSong2(it.description) }
    }

    init {
        connection.nowPlaying.observeForever(nowPlayingObserver)
        connection.playbackState.observeForever(stateObserver)
        connection.queue.observeForever(queueObserver)
        settingsUtility.value = prefs
        launch { bindTime() }
    }

    fun isFavorite(id: Long): LiveData<Boolean> = get<ItemListViewModel>().isFavorite(id)

    fun updateProgress(progress: Int) {
        position.value = progress
    }

    // The wave view reports progress in percent of the song.
    fun onStartTracking(progress: Float) {
        state = STATE_TRACKING
    }

    fun onProgressChanged(progress: Float, byUser: Boolean) {
        if (byUser) position.value = positionAt(progress)
    }

    fun onStopTracking(progress: Float) {
        connection.transportControls?.seekTo(positionAt(progress).toLong())
        state = STATE_BOUND
    }

    private fun positionAt(progress: Float) = (duration * progress.coerceIn(0f, 100f) / 100f).toInt()

    /** Reads the player's state again, for the screen shown next. */
    fun refresh() {
        onNowPlayingChanged(connection.nowPlaying.value, true)
        connection.playbackState.value?.let { onPlaybackStateChanged(it) }
        connection.queue.value?.let { queueObserver.onChanged(it) }
    }

    /** Tells the screens to re-apply the settings. */
    fun update() {
        settingsUtility.value = prefs
    }

    /** Fills in the format line of the playing song from its file's audio header. */
    suspend fun loadExtraInfo(info: ExtraInfo) {
        val text = withContext(Dispatchers.IO) {
            runCatching {
                val header = AudioFileIO.read(File(info.path)).audioHeader
                "${header.format} • ${header.bitRate} kbps • ${header.sampleRate} Hz"
            }.getOrNull()
        } ?: return
        val songs = songsLiveData.value ?: return
        songs.filter { it.id == info.songId }.forEach { it.extraInfo = text }
        songsLiveData.value = songs
    }

    private fun onNowPlayingChanged(description: MediaDescriptionCompat?, reload: Boolean = false) {
        if (description == null) {
            if (currentSong.value != null) currentSong.value = null
            return
        }
        val song = toSong2(description)
        if (!reload && currentSong.value?.id == song.id) return
        duration = song.duration
        currentSong.value = Song(song.id, song.title, song.artist, song.album, song.duration.toInt())
        if (song.path.isNotEmpty()) loadSongFile(song.id, song.path)
    }

    // The wave is drawn from the file's bytes; the lyrics come from its tags.
    private fun loadSongFile(id: Long, path: String) {
        launch {
            val file = File(path)
            waveData.value = withContext(Dispatchers.IO) { runCatching { file.readBytes() }.getOrNull() }
            statusText.value = withContext(Dispatchers.IO) { LyricsLoader.load(context, file) }
                ?: context.getString(R.string.no_lyrics)
            if (withContext(Dispatchers.IO) { prefs.isExtraInfoEnabled() }) {
                extraInfo.value = ExtraInfo(id, path)
            }
        }
    }

    private fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        val extras = state.extras
        playbackState.value = PlaybackState(
            state.state,
            extras?.getInt(BeatPlayerService.REPEAT_MODE_KEY) ?: PlaybackStateCompat.REPEAT_MODE_NONE,
            extras?.getInt(BeatPlayerService.SHUFFLE_MODE_KEY) ?: PlaybackStateCompat.SHUFFLE_MODE_NONE
        )
        val current = state.activeQueueItemId.toInt()
        if (current >= 0 && queuePosition.value != current) queuePosition.value = current
    }

    private fun toSong2(description: MediaDescriptionCompat): Song2 {
        val extras = description.extras
        return Song2(
            description.mediaId?.toLongOrNull() ?: 0L,
            description.title?.toString() ?: "",
            description.subtitle?.toString() ?: "",
            description.description?.toString() ?: "",
            extras?.getLong(MediaStore.Audio.Media.DURATION) ?: 0L,
            extras?.getLong(MediaStore.Audio.Media.ALBUM_ID) ?: 0L,
            extras?.getLong(MediaStore.Audio.Media.ARTIST_ID) ?: 0L,
            extras?.getString(MediaStore.Audio.Media.DATA) ?: ""
        )
    }

    override fun onCleared() {
        state = STATE_CANCELED
        connection.nowPlaying.removeObserver(nowPlayingObserver)
        connection.playbackState.removeObserver(stateObserver)
        connection.queue.removeObserver(queueObserver)
        super.onCleared()
    }

    companion object {
        const val STATE_BOUND = "state_bound"
        const val STATE_TRACKING = "state_tracking"
        const val STATE_CANCELED = "state_canceled"
    }
}
