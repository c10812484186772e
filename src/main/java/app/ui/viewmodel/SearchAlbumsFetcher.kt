/*
 * Runs the album search off the main thread, passing 10 with the query. It stores the albums in
 * the view model's shared results object and posts that object.
 */
package app.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAlbumsFetcher(
    private val viewModel: SearchViewModel,
    private val query: String
) {

    suspend fun fetch() {
        val albums = withContext(Dispatchers.IO) {
            viewModel.albumRepository.search(query, 10).toMutableList()
        }
        viewModel.results.albums = albums

        // Posts the whole shared results object, so observers also see any songs or artists set by
        // other fetchers.
        viewModel.resultsLiveData.postValue(viewModel.results)
    }

}
