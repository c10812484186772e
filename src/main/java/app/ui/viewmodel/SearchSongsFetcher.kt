/*
 * Runs the song search off the main thread, passing 10 with the query. It stores the songs in the
 * view model's shared results object and posts that object.
 */
package app.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchSongsFetcher(
    private val viewModel: SearchViewModel,
    private val query: String
) {

    suspend fun fetch() {
        val songs = withContext(Dispatchers.IO) { viewModel.songRepository.search(query, 10).toMutableList() }
        viewModel.results.songs = songs

        // Posts the whole shared object, so other fetchers' fields come with it.
        viewModel.resultsLiveData.postValue(viewModel.results)
    }

}
