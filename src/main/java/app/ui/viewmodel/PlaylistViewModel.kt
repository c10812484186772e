package app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.MusicRepository2
import app.model.Playlist
import app.model.Song2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistViewModel(
    private val repository: MusicRepository2
) : BaseViewModel(Dispatchers.Main) {

    private val playlistsLiveData = MutableLiveData<List<Playlist>>()
    private val songsLiveData = MutableLiveData<List<Song2>>()

    /**
     * Every call starts a fresh load but returns the same LiveData, so observers keep receiving
     * each reload.
     */
    fun getPlaylists(): LiveData<List<Playlist>> {
        launch { playlistsLiveData.postValue(withContext(Dispatchers.IO) { repository.getPlaylists() }) }

        return playlistsLiveData
    }

    /**
     * All playlist ids share one LiveData; overlapping loads show whichever finishes last.
     */
    fun getSongs(playlistId: Long): LiveData<List<Song2>> {
        launch { songsLiveData.postValue(withContext(Dispatchers.IO) { repository.getSongs(playlistId) }) }

        return songsLiveData
    }

}
