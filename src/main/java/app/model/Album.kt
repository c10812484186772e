/*
 * Plain album record; all fields are mutable, with zero or empty defaults.
 */
package app.model

class Album(
    @JvmField var id: Long = 0,
    @JvmField var title: String = "",
    @JvmField var artist: String = "",
    @JvmField var artistId: Long = 0,
    @JvmField var year: Int = 0,
    @JvmField var songCount: Int = 0
)
