/*
 * Shows each playlist as a row titled with its name and passes the tapped playlist to the click
 * lambda given at construction. submit swaps in the caller's list and redraws all rows. Each bind
 * captures its own playlist, so a recycled row reports the item it shows now.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlaylistItemBinding
import app.model.Playlist
import com.pelnotra.music.ajaudioplayer.R

class PlaylistAdapter(private val onClick: (Playlist) -> Unit) : RecyclerView.Adapter<PlaylistAdapter.ViewHolder>() {

    private var playlists: List<Playlist> = emptyList()

    fun submit(list: List<Playlist>) {
        playlists = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.playlist_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playlist = playlists[position]
        holder.binding.setTitle(playlist.name)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { onClick(playlist) }
    }

    override fun getItemCount() = playlists.size

    class ViewHolder(val binding: PlaylistItemBinding) : RecyclerView.ViewHolder(binding.root)
}
