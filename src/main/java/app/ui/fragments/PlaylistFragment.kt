package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.FragmentPlaylistBinding
import app.extensions.goToFragment
import app.model.Playlist
import app.model.Song2
import app.ui.adapter.PlaylistAdapter
import app.ui.songmenu.SongMenuFragment
import app.ui.viewmodel.PlaylistViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject

/**
 * The user's playlists. The new-playlist button runs the song menu's create dialog with no songs,
 * which lets the user pick them.
 */
class PlaylistFragment : SongMenuFragment<Song2>() {

    private lateinit var binding: FragmentPlaylistBinding
    private val playlistViewModel: PlaylistViewModel by inject()
    private val adapter = PlaylistAdapter { openPlaylist(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playlist, container, false)
        binding.list.adapter = adapter
        binding.newPlaylist.setOnClickListener { showCreatePlaylistDialog() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model reloads this LiveData whenever a playlist is created or filled.
        playlistViewModel.getPlaylists().observe(viewLifecycleOwner, Observer {
            adapter.submit(it)
            binding.emptyText.isVisible = it.isEmpty()
        })
    }

    private fun openPlaylist(playlist: Playlist) = requireActivity().goToFragment(
        R.id.nav_host_fragment,
        PlaylistDetailFragment(),
        "playlist_detail",
        addToBackStack = true,
        args = bundleOf("playlist_key" to playlist.id)
    )
}
