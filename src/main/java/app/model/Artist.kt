/*
 * Plain artist record with counts, defaulting to zero and empty.
 */
package app.model

class Artist(
    @JvmField var id: Long = 0,
    @JvmField var name: String = "",
    @JvmField var songCount: Int = 0,
    @JvmField var albumCount: Int = 0
)
