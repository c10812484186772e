package app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.FavoriteRepository
import app.data.FolderRepository
import app.ui.viewmodel.base.BaseViewModel
import app.util.TrackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Per-item facts the list rows bind to. Bindings ask again on every pass, so each id keeps one
 * LiveData, and a value is only set when it changed; otherwise each answer would start another pass.
 */
class ItemListViewModel(private val context: Context) : BaseViewModel(Dispatchers.Main) {

    private val favorites = FavoriteRepository(context)
    private val folders = FolderRepository(context)
    private val emptyFolders = HashMap<Long, MutableLiveData<Boolean>>()
    private val favoriteItems = HashMap<Long, MutableLiveData<Boolean>>()

    /** Whether the folder [folderId] holds no songs. */
    fun isEmpty(folderId: Long): LiveData<Boolean> = load(emptyFolders, folderId) {
        folders.getSongsByFolder(longArrayOf(folderId)).isEmpty()
    }

    /** Whether the song [id] is in the Favorites. */
    fun isFavorite(id: Long): LiveData<Boolean> = load(favoriteItems, id) { favorites.isFavorite(id) }

    fun deleteSong(id: Long) {
        launch {
            withContext(Dispatchers.IO) { context.contentResolver.delete(TrackUtils.getSongUri(id), null, null) }
        }
    }

    private fun load(cache: HashMap<Long, MutableLiveData<Boolean>>, id: Long, read: () -> Boolean): LiveData<Boolean> {
        val data = cache.getOrPut(id) { MutableLiveData() }
        launch {
            val value = withContext(Dispatchers.IO) { read() }
            if (data.value != value) data.value = value
        }
        return data
    }
}
