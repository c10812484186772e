/*
 * Two roles a SortOption can play within a dialog.
 */
package app.dialog.type

/** DEFAULT options are list rows; ACCEPT options are the buttons at the bottom of the dialog. */
enum class ActionType {
    DEFAULT,
    ACCEPT
}
