/*
 * Shared look of a SortDialog; each field stays zero until a caller or subclass sets it.
 */
package app.dialog.style

/** Colours and corner radius of a SortDialog; callers fill them from the theme's attributes. */
open class DialogStyle {
    @JvmField var titleColor: Int = 0
    @JvmField var accentColor: Int = 0
    @JvmField var backgroundColor: Int = 0
    @JvmField var cornerRadius: Float = 0f
}
