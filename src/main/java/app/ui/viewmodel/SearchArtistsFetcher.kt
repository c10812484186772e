/*
 * Runs the artist search off the main thread, passing 10 with the query. It stores the artists in
 * the view model's shared results object and posts that object.
 */
package app.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchArtistsFetcher(
    private val viewModel: SearchViewModel,
    private val query: String
) {

    suspend fun fetch() {
        val artists = withContext(Dispatchers.IO) {
            viewModel.artistRepository.search(query, 10).toMutableList()
        }
        viewModel.results.artists = artists

        // Posts the whole shared object, so observers also see albums and songs set by other
        // fetchers.
        viewModel.resultsLiveData.postValue(viewModel.results)
    }

}
