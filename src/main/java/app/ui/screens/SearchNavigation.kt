/*
 * The pieces of the search screen's D-pad state machine that searchHandleKey and drawSearchScreen
 * share: the focus zones (SearchMode), the keys it understands (NavKey), why an empty result list
 * is empty (SearchEmptyReason), the keyboard rows and type tab labels, and the small rules for
 * locked types, the filter panel and entering or leaving the four-column results grid.
 */
package app.ui.screens

/** Which part of the search screen holds focus. */
enum class SearchMode { Keys, Types, Filters, Menu, Grid }

/** Remote keys the search screen turns into state changes. */
enum class NavKey { Up, Down, Left, Right, Select, Back }

/** Why the results grid is empty: the typed query found nothing, or the filters left nothing. */
enum class SearchEmptyReason { Query, Filters }

/** Letter rows of the on-screen keyboard; keyRow 1 reads the first of them. */
val searchKeyRows: List<String> get() = keyRows

/** Labels of the type tabs, in selectedType order: 0 Movies, 1 Series, 2 Live TV. */
val searchTypeLabels: List<String> get() = categories

/** The screen was opened for one kind (scope 0, 1 or 2), so the type tabs are hidden. */
fun typesLocked(state: SearchNavState): Boolean = state.scope >= 0

/** The filter panel is there unless the screen is pinned to live channels (scope 2). */
fun filtersEnabled(state: SearchNavState): Boolean = state.scope != 2

/** Moves focus to the top-left result, remembering the zone to go back to. */
fun enterGrid(state: SearchNavState, from: SearchMode): SearchNavState =
  state.copy(navFocused = false, mode = SearchMode.Grid, gridRow = 0, gridCol = 0, gridReturn = from)

/** Leaves the grid for the zone it was entered from. */
fun leaveGrid(state: SearchNavState): SearchNavState = state.copy(mode = state.gridReturn)

/** Last column index of [row] in a four-column grid of [size] results (a last row may be short). */
fun lastGridColumn(size: Int, row: Int): Int = minOf(3, size - row * 4 - 1).coerceAtLeast(0)
