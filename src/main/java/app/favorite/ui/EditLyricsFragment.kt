/*
 * Binds the song found by id, then loads its lyrics in a coroutine; the save button hands the
 * whole fragment to SaveLyricsTask.
 */
package app.favorite.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentEditLyricsBinding
import app.ui.viewmodel.EditLyricsViewModel
import com.pelnotra.music.ajaudioplayer.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Edits the lyrics tag of one song (argument "song_key", the song id). The tag is read into the
 * field once the song is found; the save button writes the field back with SaveLyricsTask.
 */
class EditLyricsFragment : Fragment() {

    /**
     * Public to read but set only in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentEditLyricsBinding
        private set
    val viewModel: EditLyricsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_lyrics, container, false)
        binding.saveButton.setOnClickListener { SaveLyricsTask(this).invoke() }
        viewModel.loadSong(requireArguments().getLong("song_key")).observe(viewLifecycleOwner, Observer { song ->
            binding.setSong(song)
            // Runs in the view's lifecycle scope, so a load still going when the view is destroyed
            // is cancelled; each new song emission starts another load.
            viewLifecycleOwner.lifecycleScope.launch { loadLyrics(song) }
        })
        return binding.root
    }
}
