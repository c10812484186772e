package app.model

/**
 * A row of the favourites table: a named collection of songs. The built-in Favorites row keeps a
 * string resource id as its title.
 */
class Favorite(
    @JvmField var id: Long,
    @JvmField var title: String,
    @JvmField var subtitle: String,
    @JvmField var artId: Long,
    @JvmField var songCount: Int,
    @JvmField var duration: Int,
    @JvmField var type: String
)
