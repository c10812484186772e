package app.model

/** A menu entry: string and drawable resources, and a divider drawn under it. */
class Option(
    @JvmField val id: Long,
    @JvmField val title: Int,
    @JvmField val icon: Int,
    @JvmField val separator: Boolean = false
)
