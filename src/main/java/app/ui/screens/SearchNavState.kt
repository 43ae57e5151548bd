/*
 * Immutable snapshot of the search screen's focus, keyboard, filter, menu and grid positions,
 * together with the current query and scope.
 */
package app.ui.screens

data class SearchNavState(
    val navFocused: Boolean,
    val zone: SearchMode,
    val keyRow: Int,
    val keyCol: Int,
    val typeFocus: Int,
    val activeType: Int,
    val filterFocus: Int,
    val filterValues: List<Any>,
    val menuFocus: Int,
    val gridRow: Int,
    val gridCol: Int,
    val gridReturn: SearchMode,
    val query: String,
    val scope: Int,
)
