/*
 * The state SearchRefreshTask and the filter navigation helpers work on: the query, the focused
 * zone, the type tab and chip, the keyboard position and the grid position with the zone the grid
 * was entered from. TextMessage names the empty-result messages; SearchComposables.applyResults
 * reconciles the grid focus with a fresh result list; SearchRefreshFetch is the first fetch.
 * The continuation-passing entries below let those decompiled state machines call delay,
 * withContext and the repository's suspend search with their own continuation.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.catalog.CatalogRepository
import tv.tordanex.firetv.catalog.SearchFilters
import tv.tordanex.firetv.core.CatalogItem

data class SearchQueryState(
    val query: String = "",
    val mode: SearchMode = SearchMode.Keys,
    /** Selected type tab (0 Movies, 1 Series, 2 Live TV), -1 for none. */
    val tabIndex: Int = -1,
    /** Focused type chip. */
    val typeIndex: Int = 0,
    /** Keyboard row and column. */
    val vIndex: Int = 0,
    val hIndex: Int = 0,
    val gridRow: Int = 0,
    val gridColumn: Int = 0,
    val returnMode: SearchMode = SearchMode.Keys,
) {
    val row: Int get() = gridRow
    val column: Int get() = gridColumn
}

/** Messages shown when a fetch comes back empty. */
enum class TextMessage { NoSearchMatches, NoFilterMatches }

object SearchComposables {
    /**
     * Clamps grid focus to [items] (an empty list sends focus back where the grid was entered
     * from), then moves focus onto the item whose key is [pendingKey] when it is there.
     */
    fun applyResults(state: SearchQueryState, items: List<CatalogItem>, pendingKey: String?): SearchQueryState {
        var next = state
        if (state.mode == SearchMode.Grid) {
            next = if (items.isEmpty()) {
                state.copy(mode = state.returnMode, gridRow = 0, gridColumn = 0)
            } else {
                val row = minOf(state.gridRow, ((items.size + 3) / 4 - 1).coerceAtLeast(0))
                state.copy(gridRow = row, gridColumn = minOf(state.gridColumn, lastGridColumn(items.size, row)))
            }
        }
        if (pendingKey == null) return next
        val index = items.indexOfFirst { it.key == pendingKey }
        if (index < 0) return next
        return next.copy(mode = SearchMode.Grid, gridRow = index / 4, gridColumn = index % 4)
    }
}

/** The first fetch is the same one-shot load as each later reload. */
@Suppress("FunctionName")
internal fun SearchRefreshFetch(
    session: AppSession,
    filters: SearchFilters,
    searchState: MutableState<SearchQueryState>,
    completion: Continuation<Any?>?,
): SearchResultsLoader2 = SearchResultsLoader2(session, filters, searchState, completion)

/** kotlinx.coroutines.delay called with an explicit continuation. */
@Suppress("UNCHECKED_CAST")
fun delay(timeMillis: Long, completion: Continuation<*>): Any? =
    suspend { kotlinx.coroutines.delay(timeMillis) }
        .startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

/** kotlinx.coroutines.withContext called with a continuation-passing block and continuation. */
@Suppress("UNCHECKED_CAST")
fun withContext(
    context: CoroutineContext,
    block: (CoroutineScope, Continuation<Any?>) -> Any?,
    completion: Continuation<*>,
): Any? = suspend {
    kotlinx.coroutines.withContext(context) {
        suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block(this, cont) }
    }
}.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)

/** CatalogRepository.popular called with an explicit continuation. */
@Suppress("UNCHECKED_CAST")
fun CatalogRepository.popular(filters: SearchFilters, completion: Continuation<*>): Any? =
    suspend { popular(filters) }.startCoroutineUninterceptedOrReturn(completion as Continuation<List<CatalogItem>>)

/** CatalogRepository.search called with an explicit continuation. */
@Suppress("UNCHECKED_CAST")
fun CatalogRepository.search(query: String, filters: SearchFilters, completion: Continuation<*>): Any? =
    suspend { search(query, filters) }.startCoroutineUninterceptedOrReturn(completion as Continuation<List<CatalogItem>>)
