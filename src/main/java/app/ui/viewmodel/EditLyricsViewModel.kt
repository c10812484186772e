package app.ui.viewmodel

import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.MusicRepository
import app.model.Song2
import app.ui.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The song whose lyrics are edited. [song] is a field because SaveLyricsTask, in Java, reads it;
 * it stays null until the load has found the song.
 */
class EditLyricsViewModel(
    private val repository: MusicRepository
) : BaseViewModel(Dispatchers.Main) {

    @JvmField
    var song: Song2? = null
    private val songData = MutableLiveData<Song2>()

    fun loadSong(songId: Long): LiveData<Song2> {
        launch {
            val found = withContext(Dispatchers.IO) {
                repository.querySongs("${MediaStore.Audio.Media._ID} = ?", arrayOf(songId.toString()),
                    "${MediaStore.Audio.Media.TITLE} ASC").firstOrNull()
            }
            if (found != null) {
                song = found
                songData.value = found
            }
        }
        return songData
    }
}
