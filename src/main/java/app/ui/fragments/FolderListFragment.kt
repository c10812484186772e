/*
 * Builds the folders tab inside an ad layout. The folder list is a RecyclerView added in code to
 * adLayout and fed by observing folderViewModel.getFolders(). The banner adView gets a
 * BannerAdListener before its first load, so a closed ad loads again, and a native ad load starts
 * as well. A row tap opens FolderFragment with the folder's id.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdContainerBindingImpl
import app.databinding.FolderItemBinding
import app.extensions.goToFragment
import app.model.Folder
import app.ui.BannerAdListener
import app.ui.NativeAdListener
import app.ui.adapter.BindingListAdapter
import app.ui.viewmodel.FolderViewModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The folders tab: one row per folder holding audio; a tap opens the folder's songs. */
class FolderListFragment : Fragment() {

    private val folderViewModel: FolderViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<AdContainerBindingImpl>(inflater, R.layout.fragment_folder, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The same FolderViewModel serves as the layout's ad view model and as the source of
        // folders.
        binding.setAdViewModel(folderViewModel)
        // The fragment tag and the argument key are both "folder_key"; FolderFragment reads only
        // the argument.
        val folders = BindingListAdapter<Folder, FolderItemBinding>(R.layout.folder_item, { row, folder ->
            row.setFolder(folder)
        }) { _, folder ->
            requireActivity().goToFragment(
                R.id.nav_host_fragment,
                FolderFragment(),
                "folder_key",
                addToBackStack = true,
                args = bundleOf("folder_key" to folder.id)
            )
        }
        // fragment_folder has no list of its own; the folders go into its adLayout.
        binding.adLayout.addView(RecyclerView(requireContext()).apply {
            // A fixed id on the code-built list lets RecyclerView save and restore its state with
            // the view hierarchy.
            id = R.id.library_list
            layoutManager = LinearLayoutManager(context)
            adapter = folders
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        folderViewModel.getFolders().observe(viewLifecycleOwner, Observer { folders.submit(it) })
        // The listener is set before loadAd, so it is already in place for the first ad.
        binding.adView.adListener = BannerAdListener(binding.adView)
        binding.adView.loadAd(AdRequest.Builder().build())
        // The native ad would fill adContainer; the stand-in never fills it.
        AdLoader.Builder(requireContext(), getString(R.string.native_ad_unit_id))
            .withAdListener(NativeAdListener(requireActivity() as HomeActivity)).build()
            .loadAd(AdRequest.Builder().build())
        return binding.root
    }
}
