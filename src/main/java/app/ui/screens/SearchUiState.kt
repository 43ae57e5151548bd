/*
 * The search panel's state as SearchScreen and SearchKeyHandler hold it: which zone has focus
 * (SearchZone), the keyboard, type, filter, menu and grid positions, the typed query and whether
 * the panel asked to be left. mutateSearch applies one SearchDirection to it through the same
 * transition rules drawSearchScreen uses (searchHandleKey), by way of a SearchNavState copy.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import tv.tordanex.firetv.core.CatalogItem

/** Which part of the search panel holds focus. */
enum class SearchZone { Keys, Types, Filters, Menu, Grid }

/** A remote key as the search panel's key handler passes it on. */
enum class SearchDirection { Up, Down, Left, Right, Select, Back }

data class SearchUiState(
    val zone: SearchZone = SearchZone.Keys,
    val keyRow: Int = 0,
    val keyCol: Int = 0,
    val typeFocus: Int = 0,
    val activeType: Int = -1,
    val filterFocus: Int = 0,
    val filterValues: List<Int> = listOf(0, 0, 0, 0),
    val menuFocus: Int = 0,
    val gridRow: Int = 0,
    val gridCol: Int = 0,
    val gridReturn: SearchZone = SearchZone.Keys,
    val query: String = "",
    val exitRequested: Boolean = false,
)

/** The same positions as a SearchNavState, for the shared drawing and transition code. */
fun SearchUiState.toNavState(): SearchNavState = SearchNavState(
    false, SearchMode.valueOf(zone.name), keyRow, keyCol, typeFocus, activeType, filterFocus,
    filterValues, menuFocus, gridRow, gridCol, SearchMode.valueOf(gridReturn.name), query, -1,
)

private fun SearchNavState.toUiState(exitRequested: Boolean): SearchUiState = SearchUiState(
    SearchZone.valueOf(mode.name), keyRow, keyCol, typeFocus, selectedType, filterFocus,
    filterValues, optionFocus, gridRow, gridCol, SearchZone.valueOf(gridReturn.name), query, exitRequested,
)

/**
 * One transition for [dir]. [focus] holds the key of the last opened item (focus returns to it
 * when it is among the results), [selection] the number of options of each filter menu. Select on
 * a result hands live channels to [onPlay] and everything else to [onInfo]; Back with an empty
 * query leaves through [onDismiss] (flagging exitRequested), and moving up off the panel calls
 * [onSubmit] to hand focus on.
 */
@Suppress("UNCHECKED_CAST")
fun mutateSearch(
    onSubmit: (() -> Unit)?,
    items: List<*>,
    onDismiss: (() -> Unit)?,
    onInfo: (Any?) -> Unit,
    onPlay: (Any?) -> Unit,
    uiState: MutableState<SearchUiState>,
    focus: MutableState<*>,
    selection: MutableState<*>,
    dir: SearchDirection,
) {
    val before = uiState.value
    val nav = mutableStateOf(before.toNavState())
    var left = false
    searchHandleKey(
        onDismiss?.let { dismiss -> { left = true; dismiss() } },
        (selection.value as? List<Int>) ?: emptyList(),
        onSubmit,
        { item -> onPlay(item) },
        { item -> onInfo(item) },
        nav,
        mutableStateOf(items.filterIsInstance<CatalogItem>()),
        focus as MutableState<String?>,
        NavKey.valueOf(dir.name),
    )
    // The panel has no navigation bar of its own: a move onto it only marks the exit.
    uiState.value = nav.value.toUiState(before.exitRequested || left || nav.value.navFocused)
}
