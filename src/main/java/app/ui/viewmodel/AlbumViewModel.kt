package app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.MusicRepository
import app.ui.viewmodel.base.BaseViewModel
import app.model.Album
import app.model.Song2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every load runs on Dispatchers.IO, and the result is assigned to the LiveData only after
 * withContext returns.
 */
class AlbumViewModel(
    private val repository: MusicRepository
) : BaseViewModel(Dispatchers.Main) {

    private val albums = MutableLiveData<List<Album>>()
    private val songs = MutableLiveData<List<Song2>>()

    /**
     * Returns the same LiveData at once. The list arrives later, and each call starts a new load
     * whose result replaces the current list.
     */
    fun update(): LiveData<List<Album>> {
        launch {
            val list = withContext(Dispatchers.IO) {
                repository.getAlbums()
            }
            // Assigned after leaving the IO context, because setValue must run on the main thread.
            albums.value = list
        }
        return albums
    }

    fun getSongsByAlbum(albumId: Long): LiveData<List<Song2>> {
        launch {
            val list = withContext(Dispatchers.IO) {
                repository.getSongsByAlbum(albumId)
            }
            // The album screen's binding asks again on every pass, this value's pass too; an
            // unchanged list is not set again, so that pass ends the loads.
            if (list.map { it.id } != songs.value?.map { it.id }) songs.value = list
        }
        return songs
    }
}
