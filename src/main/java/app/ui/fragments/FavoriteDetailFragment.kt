/*
 * Shows one favorite's songs in the songAdapter inherited from SongListFragment, with an empty
 * message when there are none. onCreateView builds the view first. onViewCreated then observes the
 * list under the view lifecycle, after the superclass has done its own setup.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.FragmentFavoriteDetailBinding
import app.ui.viewmodel.FavoriteViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject

/** The songs of the favorite whose id is the "favorite_key" argument. */
class FavoriteDetailFragment : SongListFragment() {

    private lateinit var binding: FragmentFavoriteDetailBinding
    private val favoriteViewModel: FavoriteViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorite_detail, container, false)
        binding.list.adapter = songAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set. A missing "favorite_key" reads as 0.
        favoriteViewModel.songListFavorite(requireArguments().getLong("favorite_key")).observe(viewLifecycleOwner, Observer {
            songAdapter.submit(it)
            binding.emptyText.isVisible = it.isEmpty()
        })
    }
}
