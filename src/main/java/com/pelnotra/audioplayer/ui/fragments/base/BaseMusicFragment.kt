/*
 * Gives the player screens one base that launches coroutines on the main thread and sends playback
 * requests through the inherited media controller's transport controls. Songs are named to the
 * player by a string media id, with an optional long array of song ids as the queue. The sleep
 * timer is written to the preferences, sent to the player, and then re-read by the settings view
 * model. The coroutine job lives as long as the fragment, and its children are cancelled in
 * onDestroy.
 */
package com.pelnotra.audioplayer.ui.fragments.base

import androidx.core.os.bundleOf
import app.model.Playlist
import app.model.Song2
import app.ui.songmenu.SongMenuFragment
import app.ui.viewmodel.SettingsViewModel
import app.ui.viewmodel.SongPlayerViewModel
import app.util.PrefsManager
import com.pelnotra.audioplayer.playback.services.BeatPlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens that drive the player: the song menu plus playback, queue and settings
 * helpers. Coroutines launched here are cancelled when the fragment is destroyed.
 */
open class BaseMusicFragment : SongMenuFragment<Song2>(), CoroutineScope {

    /**
     * A SupervisorJob lets one failed child coroutine end without cancelling the others launched
     * in this scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Koin's sharedViewModel scopes it to the activity, so every fragment that asks for it shares
     * one settings state.
     */
    protected val settingsViewModel: SettingsViewModel by sharedViewModel()

    fun songsViewModel(): SongPlayerViewModel = mainViewModel

    fun settings(): PrefsManager = settings

    /** Settings may have changed on another screen: the view models re-read them and bound views follow. */
    open fun updateUi() {
        settingsViewModel.sleepTimer()
        settingsViewModel.isExtraInfo()
    }

    /**
     * Plays [song]. With [queue], that list becomes the player's queue; without it the song is
     * played in the current queue, or alone when it is not in it.
     */
    open fun playSong(song: Song2, queue: List<Song2>? = null) {
        // For a queue of songs with ids 3 and 7, the extras hold longArrayOf(3, 7) under
        // QUEUE_KEY; with no queue, the extras are null.
        val extras = queue?.let { bundleOf(BeatPlayerService.QUEUE_KEY to it.map { s -> s.id }.toLongArray()) }
        // The safe call drops the request without an error while the controller has no transport
        // controls.
        mainController.transportControls?.playFromMediaId(song.id.toString(), extras)
    }

    /** Offers to save [songs] as a new playlist. */
    fun saveQueue(songs: List<Song2>) {
        showCreatePlaylistDialog(songs)
    }

    fun updateQueueItems(playlists: List<Playlist>, song: Song2) {
        buildPlaylistDialog(playlists, song)
    }

    /** Stores the sleep timer in milliseconds (0 turns it off) and starts it in the player. */
    fun setSleepTimer(millis: Int) {
        // Stored before updateUi runs, so the view model re-reads the new value, for example
        // 300000 for five minutes.
        settings().sleepTimer = millis
        mainController.transportControls?.sendCustomAction(
            BeatPlayerService.ACTION_SLEEP_TIMER,
            bundleOf(BeatPlayerService.TIME_KEY to millis)
        )
        updateUi()
    }

    override fun onDestroy() {
        // cancelChildren stops the running coroutines but leaves the job itself active.
        job.cancelChildren()
        super.onDestroy()
    }
}
