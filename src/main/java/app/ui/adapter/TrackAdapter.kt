/*
 * Binds each Song2 as a whole into a song_item_no_cover row and sends row and menu taps to one
 * ItemListener. submit replaces currentTracks and redraws everything. @JvmField exposes the list
 * to Java as a plain field, with no getter or setter.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SongItemNoCoverBinding
import app.listener.ItemListener
import app.model.Song2
import com.pelnotra.music.ajaudioplayer.R

/**
 * The rows of the library's song list. [currentTracks] is a field because SameTracksFilter, in
 * Java, compares it with each new list to decide whether the list is replaced.
 */
class TrackAdapter(private val listener: ItemListener<Song2>) : RecyclerView.Adapter<TrackAdapter.ViewHolder>() {

    @JvmField
    var currentTracks: List<Song2> = emptyList()

    fun submit(list: List<Song2>) {
        currentTracks = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.song_item_no_cover, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = currentTracks[position]
        holder.binding.setSong(song)
        holder.binding.executePendingBindings()
        // position and song are captured at bind. The menu lambda reads currentTracks only when
        // tapped, so it gets the list from the latest submit.
        holder.binding.root.setOnClickListener { listener.onItemClick(it, position, song) }
        holder.binding.menuButton.setOnClickListener { listener.onItemMenuClick(it, position, song, currentTracks) }
    }

    override fun getItemCount() = currentTracks.size

    class ViewHolder(val binding: SongItemNoCoverBinding) : RecyclerView.ViewHolder(binding.root)
}
