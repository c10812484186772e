/*
 * Builds the artists tab from a header adapter and an artist adapter joined in a ConcatAdapter.
 * Both are fed by observing artistViewModel.artists, and update() is called afterwards to request
 * the list. The observer and the header's button share sortKey: every new list is sorted by the
 * current key, and each tap moves to the next key and resorts the rows already shown. A native ad
 * load also starts, reporting to NativeAdListener on the HomeActivity host.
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
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AdListBinding
import app.databinding.AlbumBinding
import app.databinding.ArtistSortBinding
import app.extensions.goToFragment
import app.favorite.ui.ArtistDetailFragment
import app.model.Artist
import app.ui.NativeAdListener
import app.ui.adapter.BindingListAdapter
import app.ui.viewmodel.ArtistViewModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.pelnotra.audioplayer.HomeActivity
import com.pelnotra.music.ajaudioplayer.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The artists tab: the number of artists with a sort button, then one row per artist; a tap opens
 * the artist.
 */
class ArtistFragment : Fragment() {

    private val artistViewModel: ArtistViewModel by viewModel()
    // ArtistComparator keys: 0 name, 1 count, 2 id, 3 name descending.
    private var sortKey = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<AdListBinding>(inflater, R.layout.fragment_artist, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(artistViewModel)
        val artists = BindingListAdapter<Artist, AlbumBinding>(R.layout.artist_item, { row, artist ->
            row.setAlbum(artist)
        }) { _, artist ->
            requireActivity().goToFragment(
                R.id.nav_host_fragment,
                ArtistDetailFragment(),
                "artist_detail",
                addToBackStack = true,
                args = bundleOf("artist_key" to artist.id)
            )
        }
        val header = BindingListAdapter<Int, ArtistSortBinding>(R.layout.artist_item_header, { row, count ->
            row.setCount(count)
            // The listener is attached on each bind of the header row. It reads and writes the
            // fragment's sortKey, so rebinding keeps the current key.
            row.countButton.setOnClickListener {
                // Example: taps move the key 0 → 1 → 2 → 3 → 0, so the fourth tap returns to
                // ascending names.
                sortKey = (sortKey + 1) % 4
                // This resorts the items the adapter already holds rather than asking the view
                // model, and the header's count stays as it was.
                artists.submit(artists.items.sortedWith(ArtistComparator(sortKey)))
            }
        })
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = ConcatAdapter(header, artists)
        artistViewModel.artists.observe(viewLifecycleOwner, Observer { list ->
            header.submit(listOf(list.size))
            // Sorting here keeps each fresh list in the order last chosen with the button.
            artists.submit(list.sortedWith(ArtistComparator(sortKey)))
        })
        artistViewModel.update()
        // The native ad would fill the nativeAdPlaceHolder frame; the stand-in never fills it.
        AdLoader.Builder(requireContext(), getString(R.string.native_ad_unit_id))
            .withAdListener(NativeAdListener(requireActivity() as HomeActivity)).build()
            .loadAd(AdRequest.Builder().build())
        return binding.root
    }
}
