package app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.FolderRepository
import app.model.Folder
import app.model.Song2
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
            // The folder screen's binding calls this on every pass, this value's pass too; an
            // unchanged list is not set again, so that pass ends the loads.
            if (list.map { it.id } != folders.value?.map { it.id }) folders.value = list
        }

        return folders
    }
}
