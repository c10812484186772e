/*
 * Binds the shared player view model to the lyrics layout and opens EditLyricsFragment for the
 * current song from the right button.
 */
package app.favorite.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.LyricsBinding
import app.extensions.goToFragment
import app.ui.viewmodel.SongPlayerViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The playing song's lyrics (fragment_lyric); the edit button opens the editor on that song. */
class LyricsFragment : Fragment() {

    /**
     * Shared with the activity, so it is the same instance the activity's other fragments get.
     */
    private val songViewModel: SongPlayerViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: LyricsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lyric, container, false)
        // Read the lyrics again: the editor may have changed them since this screen was shown.
        songViewModel.refresh()
        binding.setViewModel(songViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.rightButton.setOnClickListener {
            // With no current song, the tap does nothing.
            val song = songViewModel.currentSong.value ?: return@setOnClickListener
            // The back stack entry brings this fragment back after editing, which runs
            // onCreateView, and its refresh, again.
            requireActivity().goToFragment(R.id.nav_host_fragment, EditLyricsFragment(), "song_key", true,
                bundleOf("song_key" to song.id))
        }
        return binding.root
    }
}
