/*
 * Pure navigation helpers for the search screen, each building a new SearchQueryState by copy.
 * They move from type selection to filters or keys, or into the result grid.
 */
package app.ui.screens

val categories = listOf("Movies", "Series", "Live TV")
val keyRows = listOf("abcdef", "ghijkl", "mnopqr", "stuvwx", "yz1234", "567890")
private val filterItems = listOf("Genre", "Year", "Sort By", "Provider")

fun isTabIndexValid(state: SearchQueryState) = state.tabIndex in 0..2
fun isNotSecondTab(state: SearchQueryState) = !isTabIndexValid(state) || state.tabIndex != 2

fun nextScreen(state: SearchQueryState): SearchQueryState {
  val tabValid = isTabIndexValid(state)
  var mode = state.mode
  if (tabValid && mode == SearchMode.Types) {
    // Tab 2 leads to Keys, and tabs 0 and 1 lead to Filters.
    mode = if (isNotSecondTab(state)) SearchMode.Filters else SearchMode.Keys
  }
  return if (mode == SearchMode.Keys)
    state.copy(
      mode = SearchMode.Keys,
      vIndex = 0,
      hIndex = if (state.typeIndex == 0) 1 else 5,
    )
  else state.copy(mode = mode)
}

fun clampPageIndex(currentIndex: Int, page: Int): Int {
  // With currentIndex 9 and page 1, offset 5 is capped at 4 and the result is 3. Offset 0 gives 0.
  val offset = currentIndex - page * 4
  val base = if (offset > 4) 4 else offset
  return (base - 1).coerceAtLeast(0)
}

fun withGridLayout(state: SearchQueryState, returnMode: SearchMode) = state.copy(
  mode = SearchMode.Grid,
  gridRow = 0,
  gridColumn = 0,
  returnMode = returnMode,
)
