package app.dialog.option

import app.dialog.type.ActionType

/**
 * One choice of a SortDialog. In an INPUT dialog, text is replaced by the typed text before
 * onClick runs, so the click handler reads what the user entered.
 */
class SortOption @JvmOverloads constructor(
    var text: String,
    @JvmField var selected: Boolean = false,
    val type: ActionType = ActionType.DEFAULT,
    val onClick: (SortOption) -> Unit = {}
)
