/*
 * Five presentation modes a SortDialog can be shown in.
 */
package app.dialog.type

/** How a SortDialog is presented. */
enum class DialogType {
    DIALOG,
    BOTTOM_SHEET,
    CUSTOM_DIALOG,
    INPUT,
    QUEUE_LIST
}
