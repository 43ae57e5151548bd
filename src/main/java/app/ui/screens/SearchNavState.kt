/*
 * Immutable snapshot of the search screen's focus, keyboard, filter, menu and grid positions,
 * together with the current query and scope.
 */
package app.ui.screens

data class SearchNavState(
    val navFocused: Boolean,
    val mode: SearchMode,
    val keyRow: Int,
    val keyCol: Int,
    val typeFocus: Int,
    val selectedType: Int,
    val filterFocus: Int,
    val filterValues: List<Int>,
    val optionFocus: Int,
    val gridRow: Int,
    val gridCol: Int,
    val gridReturn: SearchMode,
    val query: String,
    val scope: Int,
)
