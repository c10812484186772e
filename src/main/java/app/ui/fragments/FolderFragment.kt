/*
 * Shows one folder's songs under a header bound to that folder and to ItemListViewModel. The song
 * list is a RecyclerView built in code inside folderListContainer and driven by the inherited
 * songAdapter. FolderSongsFetcher publishes the folder's songs into folderViewModel.songs, and the
 * observer here passes them on only when their ids differ.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderHeaderBindingImpl
import app.ui.viewmodel.FolderSongsFetcher
import app.ui.viewmodel.FolderViewModel
import app.ui.viewmodel.ItemListViewModel
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One folder's songs (argument "folder_key", the folder id). The songs are fetched again every
 * second while the screen is started, so files added or removed show up.
 */
class FolderFragment : SongListFragment() {

    private val folderViewModel: FolderViewModel by viewModel()
    private val itemListViewModel: ItemListViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FolderHeaderBindingImpl>(inflater, R.layout.fragment_folder_detail, container, false)
        // The same id picks the header's folder and is the only id given to the fetcher.
        val folderId = requireArguments().getLong("folder_key")
        // The song menu shows its snackbars in the view with this id.
        binding.root.id = R.id.main_container
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFolderViewModel(itemListViewModel)
        binding.folderListContainer.addView(RecyclerView(requireContext()).apply {
            id = R.id.library_list
            layoutManager = LinearLayoutManager(context)
            adapter = songAdapter
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        folderViewModel.getFolders().observe(viewLifecycleOwner, Observer { folders ->
            folders.find { it.id == folderId }?.let { binding.setFolder(it) }
        })
        // The fetcher publishes every second; the rows are rebuilt only when the songs changed.
        folderViewModel.songs.observe(viewLifecycleOwner, Observer { songs ->
            if (songs.map { it.id } != songAdapter.songs.map { it.id }) {
                songAdapter.submit(songs)
                // The header asks isEmpty only on a pass; setting its view model again starts one.
                binding.setFolderViewModel(itemListViewModel)
            }
        })
        // launchWhenStarted suspends the fetch while the view is below STARTED and cancels it when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            FolderSongsFetcher(folderViewModel, longArrayOf(folderId)).fetch()
        }
        return binding.root
    }
}
