package app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.model.Playlist
import app.model.Song2
import app.ui.adapter.SongAdapter
import app.ui.viewmodel.PlaylistViewModel
import com.pelnotra.audioplayer.ui.fragments.base.BaseMusicFragment
import org.koin.android.ext.android.inject

/**
 * A screen listing songs: a tap plays the song with the shown list as the queue, the menu button
 * opens the song menu. The menu's "add to playlist" entry shows the dialog that [onItemMenuClick]
 * builds, so the playlists are kept loaded while the view exists.
 */
abstract class SongListFragment : BaseMusicFragment() {

    protected val playlistViewModel: PlaylistViewModel by inject()
    val songAdapter = SongAdapter(this)
    private var playlists: List<Playlist> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playlistViewModel.getPlaylists().observe(viewLifecycleOwner, Observer { playlists = it })
    }

    override fun onItemClick(view: View, position: Int, item: Song2) = playSong(item, songAdapter.songs)

    override fun onItemMenuClick(view: View, position: Int, item: Song2, itemList: List<Song2>) {
        super.onItemMenuClick(view, position, item, itemList)
        buildPlaylistDialog(playlists, item)
    }
}
