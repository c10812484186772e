package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.FragmentPlaylistDetailBinding
import com.pelnotra.music.ajaudioplayer.R

/** The songs of the playlist whose id is the "playlist_key" argument. */
class PlaylistDetailFragment : SongListFragment() {

    private lateinit var binding: FragmentPlaylistDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playlist_detail, container, false)
        binding.list.adapter = songAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playlistViewModel.getSongs(requireArguments().getLong("playlist_key")).observe(viewLifecycleOwner, Observer {
            songAdapter.submit(it)
            binding.emptyText.isVisible = it.isEmpty()
        })
    }
}
