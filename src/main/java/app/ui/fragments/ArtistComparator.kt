/*
 * Orders artists by one of four keys chosen at construction; ArtistFragment cycles through these
 * keys.
 */
package app.ui.fragments

import app.model.Artist

// Sort keys: 0 name, 1 count, 2 id, 3 name descending
class ArtistComparator(val sortKey: Int) : java.util.Comparator<Artist> {
    override fun compare(first: Artist, second: Artist): Int {
        when (sortKey) {
            0 -> {
                // Names are compared after lowercase(), so case does not affect their order.
                return first.name.lowercase().compareTo(second.name.lowercase())
            }
            1 -> {
                // Keys 1 and 2 sort ascending, so an artist with 3 songs comes before one with 10.
                return compareValues(first.songCount, second.songCount)
            }
            2 -> {
                return compareValues(first.id, second.id)
            }
            3 -> {
                // The operands are swapped to reverse the order of key 0.
                return second.name.lowercase().compareTo(first.name.lowercase())
            }
        }
        // Any other key throws on every call.
        throw NullPointerException()
    }
}
