/*
 * The search panel's parts as SearchScreen places them: the results grid, the title, the
 * on-screen keyboard, the "Searching …" label, the type filter row, the filter menu bar and its
 * option popup. Each hands on to the matching composable of the remote-driven search screen
 * (ResultsGrid, SearchHeader, KeyboardPanel, SearchTabs, FilterList, FilterOptionsMenu), reading
 * positions from SearchUiState.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import tv.tordanex.firetv.core.CatalogItem

/** What the grid area shows besides results: nothing, or why the list is empty. */
enum class SearchLayout(val emptyReason: SearchEmptyReason?) {
    Results(null),
    NoSearchMatches(SearchEmptyReason.Query),
    NoFilterMatches(SearchEmptyReason.Filters),
}

/** The libraries the catalog index crawls, in crawl order, as the "Searching …" label names them. */
object SearchSources {
    val names = listOf("movies", "series", "live TV")
}

/** The scrim behind an open filter menu. */
val MenuScrimColor: Color get() = Scrim

@Composable
fun SearchResultsGrid(
    results: List<CatalogItem>,
    focusRow: Int,
    focusCol: Int,
    scale: Float,
    layout: SearchLayout,
    loading: Boolean,
    modifier: Modifier,
) = ResultsGrid(results, focusRow, focusCol, scale, layout.emptyReason, loading, modifier)

@Composable
fun SearchTitle(scale: Float, modifier: Modifier, text: String) = SearchHeader(text, scale, modifier)

@Composable
fun SearchKeyboard(state: SearchUiState, scale: Float, modifier: Modifier) =
    KeyboardPanel(state.toNavState(), scale, modifier)

/** Shown in place of the type row while the catalog index is still being built. */
@Composable
fun SearchingLabel(scale: Float, modifier: Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = KeyText,
        fontSize = (24f * scale).sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
    )
}

@Composable
fun TypeFilterRow(focusedType: Int, activeType: Int, scale: Float, modifier: Modifier) =
    SearchTabs(activeType, focusedType, scale, modifier)

@Composable
fun FilterMenuBar(state: SearchUiState, labels: ArrayList<String>, scale: Float, modifier: Modifier) =
    FilterList(state.toNavState(), labels, scale, modifier)

fun menuLabels(state: SearchUiState, menuOptions: List<List<String>>): ArrayList<String> =
    filterLabels(state.toNavState(), menuOptions)

@Composable
fun FilterMenuPopup(options: List<String>, selectedIndex: Int, focusedIndex: Int, filterIndex: Int, scale: Float) =
    FilterOptionsMenu(options, selectedIndex, focusedIndex, filterIndex, scale)
