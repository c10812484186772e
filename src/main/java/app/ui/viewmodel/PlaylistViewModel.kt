/*
 * Loads playlists and a playlist's songs from the repository on the IO dispatcher, inside
 * coroutines from the base class's launch, which is set up with the Main dispatcher. Each get call
 * starts a new load and returns the same LiveData, so observers see every reload. addSongs and
 * createPlaylist call the repository on the caller's thread, then call getPlaylists to refresh the
 * list.
 */
package app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.PlaylistRepository
import app.model.Playlist
import app.model.Song2
import app.ui.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistViewModel(
    val repository: PlaylistRepository
) : BaseViewModel(Dispatchers.Main) {

    private val playlistsLiveData = MutableLiveData<List<Playlist>>()
    private val songsLiveData = MutableLiveData<List<Song2>>()

    fun getPlaylists(): LiveData<List<Playlist>> {
        // The value is posted after the read finishes, so it is not yet set when this method
        // returns.
        launch { playlistsLiveData.postValue(withContext(Dispatchers.IO) { repository.getPlaylists() }) }

        return playlistsLiveData
    }

    fun getSongs(playlistId: Long): LiveData<List<Song2>> {
        // One LiveData serves every playlist id, so a later call with another id replaces what all
        // observers see.
        launch { songsLiveData.postValue(withContext(Dispatchers.IO) { repository.getSongs(playlistId) }) }

        return songsLiveData
    }

    /** Returns how many of [songs] were added; the playlists are reloaded for their counts. */
    fun addSongs(playlistId: Long, songs: List<Song2>): Long = repository.addSongs(playlistId, songs).also { getPlaylists() }

    /**
     * Runs on the caller's thread, not on IO.
     */
    fun isPlaylistExist(name: String): Boolean = repository.isPlaylistExist(name)

    /** The new playlist's id, or -1L when it could not be created. */
    fun createPlaylist(name: String, songs: List<Song2>): Long = repository.createPlaylist(name, songs).also { getPlaylists() }

}
