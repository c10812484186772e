/*
 * Pins the order that each of ArtistComparator's four keys gives on three artists, and checks that
 * any other key makes sorting fail with NullPointerException.
 */
package app.ui.fragments

import app.model.Artist
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ArtistComparatorTest {
    /**
     * Key 1 follows the third constructor argument (bob 3, Cid 4, Ann 5) and key 2 follows the id.
     * The lower-case "bob" shows that key 0 ignores case, since a case-sensitive order would put
     * it after "Cid".
     */
    private val artists = listOf(Artist(3, "Cid", 4, 1), Artist(1, "bob", 3, 2), Artist(2, "Ann", 5, 1))

    private fun order(key: Int) = artists.sortedWith(ArtistComparator(key)).map { it.name }

    @Test
    fun sortsByNameCountIdOrNameDescending() {
        assertEquals(listOf("Ann", "bob", "Cid"), order(0))
        assertEquals(listOf("bob", "Cid", "Ann"), order(1))
        assertEquals(listOf("bob", "Ann", "Cid"), order(2))
        assertEquals(listOf("Cid", "bob", "Ann"), order(3))
    }

    @Test
    fun anyOtherKeyThrows() {
        assertThrows(NullPointerException::class.java) { order(4) }
        assertThrows(NullPointerException::class.java) { order(-1) }
    }
}
