/*
 * Lists the menu options for one fixed song and turns a tap into callbacks that carry that song.
 * The song is given once at construction. updateList replaces the options and redraws all rows.
 * Each click first writes the tapped option into the song, so whichever listener runs reads the
 * choice from there.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionItemBinding
import app.listener.ItemListener
import app.model.Option
import app.model.Song2
import app.ui.songmenu.SongMenuFragment
import com.pelnotra.music.ajaudioplayer.R

/**
 * The options of one song's menu. A tap stores the option in the song's menuOption, then hands
 * the song to [listener] (a song menu runs the option) and to [fragment] as an item click.
 */
class MenuAdapter(private val song: Song2) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    var listener: ItemListener<Song2>? = null
    var fragment: ItemListener<Song2>? = null
    /** song_detail_dialog rows draw no arrow, so this only records the caller's choice. */
    var showArrow = true
    private var options: List<Option> = emptyList()

    fun updateList(list: List<Option>) {
        options = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.song_detail_dialog, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        // The title is a string id, so the option must be bound before the first pass runs.
        holder.binding.setOption(option)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // This is set before either callback runs, because both receive only the song and must
            // read the choice from it.
            song.menuOption = option
            // A SongMenuFragment listener gets onSongOptionSelected instead of onItemClick. When
            // both listener and fragment are null, the tap only records the option.
            when (val host = listener) {
                is SongMenuFragment<*> -> host.onSongOptionSelected(song)
                else -> host?.onItemClick(it, position, song)
            }
            fragment?.onItemClick(it, position, song)
        }
    }

    override fun getItemCount() = options.size

    class ViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
