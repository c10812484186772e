/*
 * Shows the player queue as a list of song rows and highlights the row whose id matches the
 * current song from SongPlayerViewModel. The adapter keeps its own copy of the songs, which submit
 * replaces. Drags reorder that copy and report each move to listener, while taps and the menu
 * button are forwarded with the row's live position. The highlight is refreshed whenever
 * currentSong changes, for as long as the owner's lifecycle allows.
 */
package com.pelnotra.audioplayer.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QueueSongItemBinding
import app.favorite.ui.SongsObserver
import app.model.Song2
import app.ui.viewmodel.SongPlayerViewModel
import com.pelnotra.music.ajaudioplayer.R

/**
 * The queue dialog's list. Rows are dragged to reorder the queue; each single step is reported to
 * the listener, so the player's queue follows the list move by move.
 */
class QueueAdapter(owner: LifecycleOwner, viewModel: SongPlayerViewModel) :
    RecyclerView.Adapter<QueueAdapter.ViewHolder>() {

    var fragment: Fragment? = null
    var listener: SongsObserver? = null
    private val songs = mutableListOf<Song2>()
    /**
     * -1 when there is no current song, so no row is highlighted.
     */
    private var playingId = -1L

    init {
        viewModel.currentSong.observe(owner, Observer {
            playingId = it?.id ?: -1L
            // The highlight can move to any row, so every row is redrawn.
            notifyDataSetChanged()
        })
    }

    fun submit(list: List<Song2>) {
        songs.clear()
        songs.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = songs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.queue_song_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = songs[position]
        holder.binding.setSong(song)
        holder.binding.setPlaying(song.id == playingId)
        holder.binding.executePendingBindings()
        // bindingAdapterPosition is read at click time, so it stays right even after rows were
        // dragged since binding.
        holder.binding.root.setOnClickListener {
            listener?.onItemClick(it, holder.bindingAdapterPosition, song)
        }
        holder.binding.menuButton.setOnClickListener {
            // The menu gets a snapshot of the list, which later drags do not change.
            listener?.onItemMenuClick(it, holder.bindingAdapterPosition, song, songs.toList())
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Drags work only vertically; the swipe directions are 0, so onSwiped is never reached.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // The backing list is moved first so rebinding shows the new order; songs A, B, C
                // and a move from 0 to 1 give B, A, C.
                songs.add(to, songs.removeAt(from))
                notifyItemMoved(from, to)
                listener?.onItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }).attachToRecyclerView(recyclerView)
    }

    class ViewHolder(val binding: QueueSongItemBinding) : RecyclerView.ViewHolder(binding.root)
}
