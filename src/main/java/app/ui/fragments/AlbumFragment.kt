/*
 * Builds the albums tab from two BindingListAdapters joined in a ConcatAdapter: a single-row
 * header fed the count, then the album rows. Both are fed from one observation of
 * albumViewModel.update(), so the count and the rows always come from the same list. A row tap
 * replaces the nav_host_fragment content with AlbumDetailFragment, passes the album id under
 * "album_key" and adds the change to the back stack.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AlbumItemBinding
import app.databinding.AlbumItemHeaderBinding
import app.databinding.FragmentAlbumBinding
import app.extensions.goToFragment
import app.favorite.ui.AlbumDetailFragment
import app.model.Album
import app.ui.adapter.BindingListAdapter
import app.ui.viewmodel.AlbumViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The albums tab: the number of albums, then one row per album; a tap opens the album. */
class AlbumFragment : Fragment() {

    private val albumViewModel: AlbumViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentAlbumBinding>(inflater, R.layout.fragment_album, container, false)
        // The header gets no click lambda, so its row takes no taps.
        val header = BindingListAdapter<Int, AlbumItemHeaderBinding>(R.layout.album_item_header, { row, count ->
            row.setCount(count)
        })
        val albums = BindingListAdapter<Album, AlbumItemBinding>(R.layout.album_item, { row, album ->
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
        binding.list.adapter = ConcatAdapter(header, albums)
        // Observing with viewLifecycleOwner stops updates once this view is destroyed. Each list
        // also goes to the layout's own binding.
        albumViewModel.update().observe(viewLifecycleOwner, Observer { list ->
            binding.setAlbums(list)
            // Example: 12 albums submit listOf(12), one header row showing 12. An empty list still
            // yields one header row showing 0.
            header.submit(listOf(list.size))
            albums.submit(list)
        })
        return binding.root
    }
}
