/*
 * Inflates the album layout, adds a weighted song list below its info, and fills the binding from
 * two LiveData sources keyed by the album id. The album list supplies the header. The album's
 * songs supply the total time and the rows. Song rows, taps and menus come from the song adapter
 * and handlers inherited from SongListFragment.
 */
package app.favorite.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolbarBinding
import app.ui.fragments.SongListFragment
import app.ui.viewmodel.AlbumViewModel
import app.ui.viewmodel.ItemListViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One album (argument "album_key", the album id): its cover, title, artist, year and length,
 * then its songs.
 */
class AlbumDetailFragment : SongListFragment() {

    private val albumViewModel: AlbumViewModel by viewModel()
    private val itemListViewModel: ItemListViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both orientations' bindings share the ToolbarBinding base.
        val binding = DataBindingUtil.inflate<ToolbarBinding>(inflater, R.layout.fragment_album_detail, container, false)
        // Bundle.getLong gives 0 when the key is missing.
        val albumId = requireArguments().getLong("album_key")
        // The song menu shows its snackbars in the view with this id.
        binding.root.id = R.id.main_container
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItemViewModel(itemListViewModel)
        binding.setPlaylistViewModel(albumViewModel)
        // Zero height with weight 1 lets the list take whatever height the info container has
        // left.
        binding.infoContainer.addView(RecyclerView(requireContext()).apply {
            id = R.id.library_list
            layoutManager = LinearLayoutManager(context)
            adapter = songAdapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // If the album list lacks this id, the header is never set.
        albumViewModel.update().observe(viewLifecycleOwner, Observer { albums ->
            albums.find { it.id == albumId }?.let { binding.setSong(it) }
        })
        albumViewModel.getSongsByAlbum(albumId).observe(viewLifecycleOwner, Observer { songs ->
            binding.setTimeValue(songs.sumOf { it.duration }.toInt())
            songAdapter.submit(songs)
        })
        return binding.root
    }
}
