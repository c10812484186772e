/*
 * Serves favorites and a favorite's songs to observers as LiveData. It queries the repository on
 * the IO dispatcher inside launched coroutines and sets the results afterwards. The getters return
 * the same LiveData on every call, and each call starts a fresh load whose result replaces the
 * last.
 */
package app.ui.viewmodel

import android.database.sqlite.SQLiteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.FavoriteRepository
import app.model.Favorite
import app.model.Song2
import app.ui.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteViewModel(private val repository: FavoriteRepository) : BaseViewModel(Dispatchers.Main) {
    private val favorites = MutableLiveData<List<Favorite>>()

    val favoriteSongs = MutableLiveData<List<Song2>>()

    /**
     * These calls run on the caller's thread, with no dispatcher switch.
     */
    fun deleteFavorite(favorite: Favorite) = repository.deleteFavorite(favorite)

    fun deleteFavorites(ids: LongArray) = repository.deleteFavorites(ids)

    fun isFavorite(id: Long) = repository.isFavorite(id)

    /** Adds [songs] to the Favorites; returns how many were not in it yet. */
    fun addToFavorites(songs: List<Song2>): Int = repository.addSongs(FavoriteRepository.FAVORITES_ID, songs)

    fun getFavorites(): LiveData<List<Favorite>> {
        launch {
            // Database errors yield an empty list.
            val list = withContext(Dispatchers.IO) {
                try {
                    repository.getFavorites()
                } catch (e: SQLiteException) { emptyList<Favorite>() }
                catch (e: IllegalStateException) { emptyList<Favorite>() }
            }

            // Assigning value needs the main thread, so it comes after withContext returns.
            favorites.value = list
        }

        return favorites
    }

    fun songListFavorite(id: Long): LiveData<List<Song2>> {
        launch {
            val list = withContext(Dispatchers.IO) {
                // Unlike getFavorites, no database errors are caught here.
                repository.getFavoriteSongs(id)
            }
            favoriteSongs.value = list
        }

        return favoriteSongs
    }
}
