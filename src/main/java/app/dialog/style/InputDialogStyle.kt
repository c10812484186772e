/*
 * Extends the base style with secondary and body colours and starting text; the constructor copies
 * its other four arguments into the inherited fields.
 */
package app.dialog.style

/** Style of the INPUT dialog; inputText is the text the input field starts with. */
class InputDialogStyle(
    background: Int,
    @JvmField var secondaryColor: Int,
    title: Int,
    @JvmField var bodyColor: Int,
    accent: Int,
    @JvmField var inputText: String,
    radius: Float
) : DialogStyle() {
    init {
        backgroundColor = background
        titleColor = title
        accentColor = accent
        cornerRadius = radius
    }
}
