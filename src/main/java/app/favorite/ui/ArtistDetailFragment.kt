/*
 * Lists one artist's albums with a BindingListAdapter whose row binder sets the album and whose
 * click handler opens AlbumDetailFragment. The header comes from the full artist list, matched by
 * id. The rows come from the view model's albums LiveData. Both observers are attached first, and
 * only then are update and getArtistAlbums called on the view model.
 */
package app.favorite.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ArtistDetailItemBinding
import app.databinding.FragmentArtistDetailBinding
import app.extensions.goToFragment
import app.model.Album
import app.ui.adapter.BindingListAdapter
import app.ui.viewmodel.ArtistViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** One artist's albums (argument "artist_key", the artist id); a tap opens the album. */
class ArtistDetailFragment : Fragment() {

    private val artistViewModel: ArtistViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentArtistDetailBinding>(inflater, R.layout.fragment_artist_detail, container, false)
        val artistId = requireArguments().getLong("artist_key")
        // A tap opens the album, passing its id under the key AlbumDetailFragment reads. The
        // transaction goes on the back stack, so Back returns to this artist.
        val albums = BindingListAdapter<Album, ArtistDetailItemBinding>(R.layout.artist_detail_item, { row, album ->
            row.setAlbum(album)
        }) { _, album ->
            requireActivity().goToFragment(
                R.id.nav_host_fragment,
                AlbumDetailFragment(),
                "album_detail_fragment",
                addToBackStack = true,
                args = bundleOf("album_key" to album.id)
            )
        }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = albums
        // An artist id missing from the list leaves the header unset.
        artistViewModel.artists.observe(viewLifecycleOwner, Observer { artists ->
            artists.find { it.id == artistId }?.let { binding.setArtist(it) }
        })
        artistViewModel.albums.observe(viewLifecycleOwner, Observer { albums.submit(it) })
        artistViewModel.update()
        artistViewModel.getArtistAlbums(artistId)
        return binding.root
    }
}
