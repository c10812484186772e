/*
 * Builds the library screen and keeps its settings drawer in step with stored settings. The
 * binding takes PrefsManager and SettingsViewModel. It gets them again on resume and whenever a
 * SortDialog.SheetFragment detaches from the parent fragment manager, so the drawer rereads values
 * changed elsewhere. The switches write straight to PrefsManager, and the pager's tabs come from
 * PagesAdapter's list of title and constructor pairs.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.databinding.MainDrawerBinding
import app.dialog.SortDialog
import app.extensions.goToFragment
import app.favorite.ui.SongsFragment
import app.ui.viewmodel.SettingsViewModel
import app.util.PrefsManager
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The library screen: one tab each for the songs, albums, artists, folders, playlists and
 * favorites, with the settings drawer beside them.
 */
class LibraryFragment : Fragment() {

    private val settings: PrefsManager by inject()
    private val settingsViewModel: SettingsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MainDrawerBinding>(inflater, R.layout.fragment_library, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setMainModel(settings)
        binding.setMainViewModel(settingsViewModel)
        // drawerOpen starts false, and the drawer listener below then keeps it in step.
        binding.setDrawerOpen(false)
        // This button opens the navigation drawer.
        binding.searchButton.setOnClickListener { binding.drawerLayout.openDrawer(binding.navigationView) }
        // nextButton is the toolbar's search button (@id/search); the mini player opens the player.
        binding.nextButton.setOnClickListener {
            requireActivity().goToFragment(R.id.nav_host_fragment, SearchFragment(), "search_fragment", addToBackStack = true)
        }
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) = binding.setDrawerOpen(true)
            override fun onDrawerClosed(drawerView: View) = binding.setDrawerOpen(false)
        })
        // The drawer's choosers store their pick as they close; binding the view model again
        // rereads the forward/rewind time the drawer shows.
        val chooserClosed = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                if (f is SortDialog.SheetFragment) binding.setMainViewModel(settingsViewModel)
            }
        }
        // Registered without recursion, so only dialogs added directly to the parent fragment
        // manager trigger the rebind.
        parentFragmentManager.registerFragmentLifecycleCallbacks(chooserClosed, false)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            // Back from the settings screen, the drawer shows what was stored there.
            if (event == Lifecycle.Event.ON_RESUME) {
                binding.setMainModel(settings)
                binding.setMainViewModel(settingsViewModel)
            }
            // Unregistering when the view is destroyed stops later dialog closes from touching a
            // dead binding and lets a recreated view register its own callback.
            if (event == Lifecycle.Event.ON_DESTROY) parentFragmentManager.unregisterFragmentLifecycleCallbacks(chooserClosed)
        })
        // Each toggle writes its new state to PrefsManager at once.
        binding.repeatSwitch.setOnCheckedChangeListener { _, on -> settings.setExtraInfoEnabled(on) }
        binding.shuffleSwitch.setOnCheckedChangeListener { _, on -> settings.setExtraActionsEnabled(on) }
        // FragmentPagerAdapter tags its pages with the pager's id, so the pager needs one.
        binding.viewPager.id = R.id.library_pager
        // childFragmentManager owns the pages, so they are kept and restored inside this fragment.
        binding.viewPager.adapter = PagesAdapter(childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding.root
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the others stay
     * started.
     */
    private inner class PagesAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Each pair holds a title resource and a constructor reference, and the list order is the
         * tab order. getItem builds a fresh fragment on every call, but FragmentPagerAdapter calls
         * it only when no page with that position's tag already exists.
         */
        private val pages = listOf<Pair<Int, () -> Fragment>>(
            R.string.library_songs to ::SongsFragment,
            R.string.library_albums to ::AlbumFragment,
            R.string.library_artists to ::ArtistFragment,
            R.string.library_folders to ::FolderListFragment,
            R.string.playlists to ::PlaylistFragment,
            R.string.favorites to ::FavoriteFragment
        )

        override fun getCount() = pages.size

        override fun getItem(position: Int) = pages[position].second()

        /**
         * getString here is the outer fragment's, reachable because this class is inner.
         */
        override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)
    }
}
