/*
 * Draws the search screen inside a BoxWithConstraints, with every element placed at fixed offsets
 * on a 1920 px design scaled to the real width. It reads the shared search state to find which
 * zone has focus: grid, keyboard, type filters or menu. The composables that take that focus
 * receive -1 when another zone has it. The title, the "searching" label and the filter menu all
 * come from the filters, menuOptions and libraryIndex passed in. The menu popup and its scrim
 * appear only while the menu zone has focus and showMenu is set.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import tv.tordanex.firetv.catalog.SEARCH_GENRES
import tv.tordanex.firetv.catalog.SEARCH_PROVIDERS
import tv.tordanex.firetv.catalog.SearchFilters
import tv.tordanex.firetv.catalog.SearchSort
import tv.tordanex.firetv.catalog.SearchTypeFilter
import tv.tordanex.firetv.core.CatalogItem
import java.util.Locale

class SearchScreen(
    val filters: SearchFilters,
    @Suppress("UNUSED_PARAMETER") sections: List<*>,
    val searching: Boolean,
    val libraryIndex: Int,
    val showMenu: Boolean,
    val menuOptions: List<List<String>>,
    val results: MutableState<List<CatalogItem>>,
    val searchState: MutableState<SearchUiState>,
    val layoutState: MutableState<SearchLayout>,
    val isLoading: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Scale factor against the 1920 px wide design.
        val px = scope.maxWidth.value / 1920f
        val res = results.value
        // When another zone has focus, row and column are both -1.
        val focusRow = if (searchState.value.zone == SearchZone.Grid) searchState.value.gridRow else -1
        val focusCol = if (searchState.value.zone == SearchZone.Grid) searchState.value.gridCol else -1
        SearchResultsGrid(res, focusRow, focusCol, px, layoutState.value, isLoading.value, Modifier.fillMaxSize())
        // Title: the typed query, else a summary of the active filters, else the sort label.
        SearchTitle(px, Modifier.offset((564f * px).dp, (117.5f * px).dp),
            if (searchState.value.query.isNotEmpty()) searchState.value.query else {
                val parts = ArrayList<String>()
                filters.genre?.let { g ->
                    SEARCH_GENRES.firstOrNull {
                        // A genre matches either in lowercase or in lowercase with spaces turned
                        // into hyphens, so a filter value "science-fiction" matches "Science
                        // Fiction". A genre with no match adds nothing.
                        it.lowercase(Locale.ROOT).replace(' ', '-') == g || it.lowercase(Locale.ROOT) == g
                    }?.let { parts.add(it) }
                }
                when (filters.type) { SearchTypeFilter.MOVIES -> parts.add("Movies"); SearchTypeFilter.SERIES -> parts.add("Series"); SearchTypeFilter.LIVE -> parts.add("Live TV"); else -> {} }
                filters.year?.let { parts.add(it.toString()) }
                // Providers are matched on the pair's second element, and the first element is
                // shown.
                filters.provider?.let { v -> SEARCH_PROVIDERS.firstOrNull { it.second == v }?.first?.let { s -> parts.add(s) } }
                // With no genre, type, year or provider, the title is only the sort label.
                if (parts.isEmpty()) when (filters.sort) { SearchSort.TOP_RATED -> "Top Rated"; SearchSort.NEWEST -> "Newest"; SearchSort.OLDEST -> "Oldest"; SearchSort.POPULAR -> "Popular" }
                else {
                    val head = parts.take(2).joinToString(" ")
                    val rest = parts.drop(2)
                    // The first two parts are joined by spaces and the rest follow after " · ", so
                    // [Drama, Movies, 2020] gives "Drama Movies · 2020".
                    if (rest.isEmpty()) head else head + rest.joinToString("") { " · $it" }
                }
            })
        SearchKeyboard(searchState.value, px, Modifier.offset((67f * px).dp, (126f * px).dp))
        if (searching) SearchingLabel(px, Modifier.offset((67f * px).dp, (614f * px).dp),
            "Searching ${SearchSources.names.getOrElse(libraryIndex) { "library" }}")
        else TypeFilterRow(if (searchState.value.zone == SearchZone.Types) searchState.value.typeFocus else -1,
            searchState.value.activeType, px, Modifier.offset((67f * px).dp, (614f * px).dp))
        if (showMenu) FilterMenuBar(searchState.value, menuLabels(searchState.value, menuOptions), px, Modifier.offset((67f * px).dp, (692f * px).dp))
        // The scrim is emitted before the popup, so the popup draws on top of it.
        if (searchState.value.zone == SearchZone.Menu && showMenu) {
            Box(Modifier.fillMaxSize().background(MenuScrimColor, RectangleShape))
            // filterFocus indexes both menuOptions and filterValues, so it must be in range for
            // both lists.
            val opts = menuOptions[searchState.value.filterFocus]
            FilterMenuPopup(opts, searchState.value.filterValues[searchState.value.filterFocus], searchState.value.menuFocus, searchState.value.filterFocus, px)
        }
    }
}
