/*
 * Flattens one search result into a single list of title-and-subtitle rows. Every row uses the
 * same search_item layout and SongAdapter's holder. submit snapshots the three lists, and
 * getItemCount and onBindViewHolder both work out each row's kind from its position against the
 * song and album counts. Song taps go to the ItemListener; album and artist taps go to the two
 * lambdas.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemListener
import app.model.Album
import app.model.Artist
import app.model.SearchData
import app.model.Song2
import com.pelnotra.music.ajaudioplayer.R

/**
 * Search results as one list: the songs, then the albums, then the artists. Only song rows have a
 * menu; album and artist rows open their screens.
 */
class SearchAdapter(
    private val listener: ItemListener<Song2>,
    private val onAlbumClick: (Album) -> Unit,
    private val onArtistClick: (Artist) -> Unit
) : RecyclerView.Adapter<SongAdapter.ViewHolder>() {

    var songs: List<Song2> = emptyList()
        private set
    private var albums: List<Album> = emptyList()
    private var artists: List<Artist> = emptyList()

    /**
     * Copies the lists, because the view model keeps reusing one SearchData while each of its
     * fetchers replaces a list. Null clears the results.
     */
    fun submit(results: SearchData?) {
        songs = results?.songs?.toList() ?: emptyList()
        albums = results?.albums?.toList() ?: emptyList()
        artists = results?.artists?.toList() ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SongAdapter.ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.search_item, parent, false)
    )

    override fun onBindViewHolder(holder: SongAdapter.ViewHolder, position: Int) {
        val binding = holder.binding
        val context = holder.itemView.context
        // Holders move between sections as the list scrolls, so the menu button's visibility is
        // set on every bind, not only for songs.
        binding.menuButton.isVisible = position < songs.size
        // Example: with 3 songs, 2 albums and 4 artists, positions 0–2 are songs, 3–4 are albums
        // at index position − 3, and 5–8 are artists at index position − 5. That matches
        // getItemCount's total of 9.
        if (position < songs.size) {
            val song = songs[position]
            binding.setTitle(song.title)
            binding.setSubtitle(song.artist)
            binding.root.setOnClickListener { listener.onItemClick(it, position, song) }
            binding.menuButton.setOnClickListener { listener.onItemMenuClick(it, position, song, songs) }
        } else if (position < songs.size + albums.size) {
            val album = albums[position - songs.size]
            binding.setTitle(album.title)
            binding.setSubtitle(context.getString(R.string.search_album, album.artist))
            binding.root.setOnClickListener { onAlbumClick(album) }
        } else {
            val artist = artists[position - songs.size - albums.size]
            // The plural form is picked by songCount, the same number is formatted into it, and
            // search_artist then wraps the result.
            val songCount = context.resources.getQuantityString(
                R.plurals.number_of_songs, artist.songCount, artist.songCount
            )
            binding.setTitle(artist.name)
            binding.setSubtitle(context.getString(R.string.search_artist, songCount))
            binding.root.setOnClickListener { onArtistClick(artist) }
        }
        binding.executePendingBindings()
    }

    override fun getItemCount() = songs.size + albums.size + artists.size
}
