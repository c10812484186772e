/*
 * Shows all songs through a TrackAdapter built with this fragment, above a banner ad. A tap sends
 * the adapter's current tracks to the player as the queue. The menu button first runs the
 * inherited song menu and then the add-to-playlist dialog with the latest cached playlists.
 */
package app.favorite.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BannerAdListBinding
import app.model.Playlist
import app.model.Song2
import app.ui.BannerAdListener
import app.ui.adapter.TrackAdapter
import app.ui.songmenu.SongMenuFragment
import app.ui.viewmodel.PlaylistViewModel
import app.ui.viewmodel.PlaylistViewModel2
import com.google.android.gms.ads.AdRequest
import com.pelnotra.audioplayer.playback.services.BeatPlayerService
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The songs tab: every song of the device. A tap plays the song with the whole list as the
 * queue; the menu button opens the song menu.
 */
class SongsFragment : SongMenuFragment<Song2>() {

    private val songsViewModel: PlaylistViewModel2 by viewModel()
    private val playlistViewModel: PlaylistViewModel by inject()
    val songAdapter = TrackAdapter(this)
    // The song menu's "add to playlist" dialog lists these.
    private var playlists: List<Playlist> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<BannerAdListBinding>(inflater, R.layout.fragment_songs, container, false)
        // The song menu shows its snackbars in the view with this id.
        binding.root.id = R.id.main_container
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(songsViewModel)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = songAdapter
        val tracksChanged = SameTracksFilter(this)
        // The list is resubmitted only when the filter's invoke returns true for the new songs.
        songsViewModel.items.observe(viewLifecycleOwner, Observer { songs ->
            if (tracksChanged.invoke(songs)) songAdapter.submit(songs)
        })
        // Until the first emission the cache is empty, so a dialog opened before then lists no
        // playlists.
        playlistViewModel.getPlaylists().observe(viewLifecycleOwner, Observer { playlists = it })
        binding.adView.adListener = BannerAdListener(binding.adView)
        binding.adView.loadAd(AdRequest.Builder().build())
        return binding.root
    }

    override fun onItemClick(view: View, position: Int, item: Song2) {
        // The queue holds ids in the adapter's current order; the tapped song's id is sent as the
        // media id string.
        val queue = songAdapter.currentTracks.map { it.id }.toLongArray()
        // With no transport controls, the ?. makes the tap do nothing.
        mainController.transportControls?.playFromMediaId(
            item.id.toString(),
            bundleOf(BeatPlayerService.QUEUE_KEY to queue)
        )
    }

    override fun onItemMenuClick(view: View, position: Int, item: Song2, itemList: List<Song2>) {
        // The superclass's menu handling runs first.
        super.onItemMenuClick(view, position, item, itemList)
        buildPlaylistDialog(playlists, item)
    }
}
