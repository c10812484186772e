/*
 * Binds each Song2's title and artist into a search_item row, using the same holder type that
 * SearchAdapter reuses. submit keeps the caller's list as songs, which others can read but only
 * this method sets, and redraws every row.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchItemBinding
import app.listener.ItemListener
import app.model.Song2
import com.pelnotra.music.ajaudioplayer.R

/**
 * Song rows of a playlist or a favorite. A tap on the row and on its menu button both go to
 * [listener], the menu tap with the whole list.
 */
class SongAdapter(private val listener: ItemListener<Song2>) : RecyclerView.Adapter<SongAdapter.ViewHolder>() {

    var songs: List<Song2> = emptyList()
        private set

    fun submit(list: List<Song2>) {
        songs = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.search_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = songs[position]
        holder.binding.setTitle(song.title)
        holder.binding.setSubtitle(song.artist)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { listener.onItemClick(it, position, song) }
        // The menu lambda reads songs when the tap happens, not when the row was bound, so it
        // passes whatever list submit set last along with the bound position.
        holder.binding.menuButton.setOnClickListener { listener.onItemMenuClick(it, position, song, songs) }
    }

    override fun getItemCount() = songs.size

    class ViewHolder(val binding: SearchItemBinding) : RecyclerView.ViewHolder(binding.root)
}
