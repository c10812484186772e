package app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.model.Folder
import app.ui.model.Song2
import app.ui.repository.FolderRepository
import app.ui.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * repository and songs are public because FolderSongsFetcher reads the repository and writes
 * songs.
 */
class FolderViewModel(val repository: FolderRepository) : BaseViewModel(Dispatchers.Main) {
    private val folders = MutableLiveData<List<Folder>>()

    val songs = MutableLiveData<List<Song2>>()

    /**
     * Each call starts another load into the same LiveData.
     */
    fun getFolders(): LiveData<List<Folder>> {
        launch {
            val list = withContext(Dispatchers.IO) {
                repository.getFolders()
            }
            folders.value = list
        }

        return folders
    }
}
