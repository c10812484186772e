/*
 * Lets the user pick songs for a new playlist. PlaylistViewModel2 holds the song list and the
 * selection, the adapter shows it and toggles a song on tap, and moreButton passes the selection
 * to PlaylistViewModel.createPlaylist. The list observer is registered before load is called, so
 * the first result reaches the adapter. The activity always finishes from moreButton, and its
 * result tells the caller whether the playlist was created.
 */
package com.pelnotra.audioplayer.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding
import app.databinding.SelectedItemBinding
import app.model.Song2
import app.ui.viewmodel.PlaylistViewModel
import app.ui.viewmodel.PlaylistViewModel2
import com.pelnotra.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.music.ajaudioplayer.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks the songs of a new playlist. The playlist's name comes in the "play_list_detail" extra;
 * the done button creates it with the picked songs and finishes with RESULT_OK.
 */
class SelectSongActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the selection survives a configuration change.
     */
    private val selectionModel: PlaylistViewModel2 by viewModel()
    private val playlistModel: PlaylistViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<SelectedItemBinding>(layoutInflater, R.layout.activity_select_song, null, false)
        binding.lifecycleOwner = this
        binding.setListViewModel(selectionModel)
        setContentView(binding.root)

        val adapter = SongSelectAdapter(selectionModel)
        binding.itemList.adapter = adapter
        selectionModel.items.observe(this) { adapter.submit(it) }
        selectionModel.load()

        // The header check box picks every song, or drops them all when unchecked.
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            selectionModel.items.value.orEmpty().filter { it.selected != checked }.forEach(selectionModel::toggle)
            // Only songs whose state differs are toggled, so checking with 3 of 10 picked toggles
            // the other 7; every row is then redrawn so its mark follows.
            adapter.notifyDataSetChanged()
        }
        binding.moreButton.setOnClickListener {
            // A missing extra gives an empty name, which is still passed on.
            val name = intent.getStringExtra("play_list_detail").orEmpty()
            // -1 is the failure value of createPlaylist; the caller then sees RESULT_CANCELED.
            if (playlistModel.createPlaylist(name, selectionModel.selectedSongs.value.orEmpty()) != -1L) {
                setResult(RESULT_OK)
            }
            // Finishes whether or not creation worked.
            finish()
        }
    }

    /**
     * Each row toggles its song in the shared selection model when tapped.
     */
    private class SongSelectAdapter(private val model: PlaylistViewModel2) :
        RecyclerView.Adapter<SongSelectAdapter.Holder>() {

        private var songs = listOf<Song2>()

        class Holder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)

        fun submit(list: List<Song2>) {
            // The list is replaced as a whole and every row is redrawn.
            songs = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = songs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.select_song_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val song = songs[position]
            holder.binding.setItem(song)
            holder.binding.executePendingBindings()
            // The listener captures this row's song; after toggling, the same song is bound again
            // so the row redraws its mark.
            holder.binding.root.setOnClickListener {
                model.toggle(song)
                holder.binding.setItem(song)
            }
        }
    }
}
