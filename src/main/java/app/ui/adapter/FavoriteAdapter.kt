/*
 * Shows each favorite as a title row and reports taps with the favorite itself. submit replaces
 * the list and redraws every row. Each bind resolves the title, applies it at once and sets a
 * click listener that captures that row's favorite.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FavoriteItemBinding
import app.model.Favorite
import com.pelnotra.music.ajaudioplayer.R

class FavoriteAdapter(private val onClick: (Favorite) -> Unit) : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {

    private var favorites: List<Favorite> = emptyList()

    fun submit(list: List<Favorite>) {
        favorites = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.favorite_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val favorite = favorites[position]
        // The built-in Favorites row stores its title as a string resource id (pinned in
        // public.xml), so it is shown in the current language.
        val title = favorite.title.toIntOrNull()?.let { holder.itemView.context.getString(it) } ?: favorite.title
        // A title that does not parse as an Int, such as "Road trip", skips the lookup and is
        // shown as stored.
        holder.binding.setTitle(title)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { onClick(favorite) }
    }

    override fun getItemCount() = favorites.size

    class ViewHolder(val binding: FavoriteItemBinding) : RecyclerView.ViewHolder(binding.root)
}
