package app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.data.AlbumSearchRepository
import app.data.ArtistSearchRepository
import app.data.MusicRepository
import app.data.SongSearchRepository
import app.model.SearchData
import app.ui.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(context: Context) : BaseViewModel(Dispatchers.Main) {

    private val music = MusicRepository(context)
    val songRepository = SongSearchRepository(music)
    val albumRepository = AlbumSearchRepository(music)
    val artistRepository = ArtistSearchRepository(music)

    var results = SearchData()
    val resultsLiveData = MutableLiveData<SearchData>()

    private var searchJob: Job? = null

    /** Starts the three fetchers for [query]; the fetchers of the previous query are cancelled. */
    fun search(query: String) {
        searchJob?.cancel()
        // A fresh object, so a fetcher of an older query cannot fill in this query's results.
        results = SearchData()
        searchJob = launch {
            launch { SearchSongsFetcher(this@SearchViewModel, query).fetch() }
            launch { SearchAlbumsFetcher(this@SearchViewModel, query).fetch() }
            launch { SearchArtistsFetcher(this@SearchViewModel, query).fetch() }
        }
    }
}
