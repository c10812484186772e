package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.FragmentSearchBinding
import app.extensions.goToFragment
import app.favorite.ui.AlbumDetailFragment
import app.favorite.ui.ArtistDetailFragment
import app.model.Album
import app.model.Artist
import app.model.SearchData
import app.model.Song2
import app.ui.adapter.SearchAdapter
import app.ui.viewmodel.SearchViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Songs, albums and artists matching the typed text; an empty query shows nothing. */
class SearchFragment : SongListFragment() {

    private lateinit var binding: FragmentSearchBinding
    private val searchViewModel: SearchViewModel by viewModel()
    private val searchAdapter = SearchAdapter(this, { openAlbum(it) }, { openArtist(it) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)
        binding.list.adapter = searchAdapter
        binding.searchInput.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty().trim()
            if (query.isEmpty()) showResults(null) else searchViewModel.search(query)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel.resultsLiveData.observe(viewLifecycleOwner, Observer { showResults(it) })
    }

    override fun onItemClick(view: View, position: Int, item: Song2) = playSong(item, searchAdapter.songs)

    private fun showResults(results: SearchData?) {
        // Results of an earlier query may still arrive after the field was cleared.
        val shown = results?.takeIf { binding.searchInput.text.isNotBlank() }
        searchAdapter.submit(shown)
        binding.emptyText.isVisible = shown != null && searchAdapter.itemCount == 0
    }

    private fun openAlbum(album: Album) = requireActivity().goToFragment(
        R.id.nav_host_fragment,
        AlbumDetailFragment(),
        "album_detail_fragment",
        addToBackStack = true,
        args = bundleOf("album_key" to album.id)
    )

    private fun openArtist(artist: Artist) = requireActivity().goToFragment(
        R.id.nav_host_fragment,
        ArtistDetailFragment(),
        "artist_detail",
        addToBackStack = true,
        args = bundleOf("artist_key" to artist.id)
    )
}
