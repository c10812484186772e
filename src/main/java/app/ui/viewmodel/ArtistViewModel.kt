/*
 * Loads artists, or one artist's albums, from the repository on the IO dispatcher and sets the
 * result on LiveData the UI observes. Each call starts its own coroutine, so overlapping calls can
 * finish in any order.
 */
package app.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.MusicRepository
import app.ui.viewmodel.base.BaseViewModel
import app.model.Album
import app.model.Artist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArtistViewModel(
    private val repository: MusicRepository
) : BaseViewModel(Dispatchers.Main) {

    val artists = MutableLiveData<List<Artist>>()
    val albums = MutableLiveData<List<Album>>()

    fun update() {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getArtists()
            }
            artists.value = result
        }
    }

    fun getArtistAlbums(artistId: Long) {
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getAlbumsByArtist(artistId)
            }
            // The whole list is replaced, so it holds the last load to finish, whichever artist
            // that was for.
            albums.value = result
        }
    }
}
