/*
 * Callback contract for lists; only onItemMenuClick also gets the list the item belongs to.
 */
package app.listener

import android.view.View

/**
 * Receives the taps of a list of [T]: the row itself, its menu button, and the list's sort, play
 * all and shuffle buttons.
 */
interface ItemListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
    fun onItemMenuClick(view: View, position: Int, item: T, itemList: List<T>)
    fun onSortClick(view: View)
    fun onPlayAllClick(view: View)
    fun onShuffleClick(view: View)
}
