/*
 * Adds a drag-reorder callback, given by positions, to ItemListener for Song2 lists.
 */
package app.favorite.ui

import app.listener.ItemListener
import app.model.Song2

/** Listens to a song list whose rows can also be dragged to a new place. */
interface SongsObserver : ItemListener<Song2> {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
