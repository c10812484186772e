/*
 * Polls the repository for the songs in the given folder ids and pushes each result into the view
 * model's songs LiveData.
 */
package app.ui.viewmodel

import app.model.Song2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FolderSongsFetcher(private val viewModel: FolderViewModel,
                         private val ids: LongArray) {

    // Publishes the folders' songs, then reloads them once a second.
    suspend fun fetch() {
        var list: List<Song2> = withContext(Dispatchers.IO) {
            viewModel.repository.getSongsByFolder(ids)
        }

        while (true) {
            viewModel.songs.value = list

            // The loop has no exit, so only cancelling the calling coroutine ends it, at a
            // suspension point such as this one.
            delay(1000)

            list = withContext(Dispatchers.IO) {
                viewModel.repository.getSongsByFolder(ids)
            }
        }
    }
}
