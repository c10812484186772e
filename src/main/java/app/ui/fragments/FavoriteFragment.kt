/*
 * Lists the favorites and opens one on tap. The adapter is created with the fragment and outlives
 * each view, so binding is lateinit and is reassigned in onCreateView before onViewCreated starts
 * observing getFavorites(). Each emission replaces the rows and shows emptyText only when the list
 * is empty.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.FragmentFavoriteBinding
import app.extensions.goToFragment
import app.model.Favorite
import app.ui.adapter.FavoriteAdapter
import app.ui.viewmodel.FavoriteViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject

/** The favorites; a tap opens that favorite's songs. */
class FavoriteFragment : Fragment() {

    private lateinit var binding: FragmentFavoriteBinding
    private val favoriteViewModel: FavoriteViewModel by inject()
    /**
     * Built once per fragment. Its lambda calls openFavorite, so taps always navigate from this
     * fragment.
     */
    private val adapter = FavoriteAdapter { openFavorite(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorite, container, false)
        binding.list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        favoriteViewModel.getFavorites().observe(viewLifecycleOwner, Observer {
            adapter.submit(it)
            binding.emptyText.isVisible = it.isEmpty()
        })
    }

    /**
     * Replaces the nav_host_fragment content with FavoriteDetailFragment and adds it to the back
     * stack. The favorite's id is passed as "favorite_key", which that screen reads.
     */
    private fun openFavorite(favorite: Favorite) = requireActivity().goToFragment(
        R.id.nav_host_fragment,
        FavoriteDetailFragment(),
        "favorite_detail",
        addToBackStack = true,
        args = bundleOf("favorite_key" to favorite.id)
    )
}
