package unnamed

import app.model.Artist

// Sort keys: 0 name, 1 count, 2 id, 3 name descending
class FieldComparator<T> (val sortKey: Int) : java.util.Comparator<T> {
    /**
     * Elements must be Artist, or the cast throws ClassCastException.
     */
    override fun compare(first: T, second: T): Int {
        when (sortKey) {
            0 -> {
                // Names are compared after lowercase(), so case does not affect their order.
                return (first as Artist).name.lowercase().compareTo((second as Artist).name.lowercase())
            }
            1 -> {
                return compareValues((first as Artist).songCount, (second as Artist).songCount)
            }
            2 -> {
                return compareValues((first as Artist).id, (second as Artist).id)
            }
            3 -> {
                // The operands are swapped to reverse the order of key 0.
                return (second as Artist).name.lowercase().compareTo((first as Artist).name.lowercase())
            }
        }
        // Any other key throws on every call.
        throw NullPointerException()
    }
}
