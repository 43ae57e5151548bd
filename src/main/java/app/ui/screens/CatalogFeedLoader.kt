/*
 * Loads catalog rows into the caller's state holders as a suspend block, choosing one of three
 * paths from kind, category and searchQuery. A hub kind in the "@all" category with no query
 * streams a hub browse. A hub kind in "@all" with a query runs a search on the IO dispatcher.
 * Everything else takes a local rail selection or a repository browse. Each path ends by clearing
 * busy and incrementing step, so observers can react to every finished load. Nothing runs while
 * isLoading is true.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.state.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.catalog.LiveHubFeed
import tv.tordanex.firetv.catalog.MoviesHubFeed
import tv.tordanex.firetv.catalog.SearchFilters
import tv.tordanex.firetv.catalog.SeriesHubFeed
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress

class CatalogFeedLoader(
    val kind: CatalogKind,
    val viewModel: AppViewModel,
    val isLoading: MutableState<Boolean>,
    val category: MutableState<String?>,
    val searchQuery: MutableState<String?>,
    val seriesFeed: MutableState<SeriesHubFeed>,
    val liveFeed: MutableState<LiveHubFeed>,
    val moviesFeed: MutableState<MoviesHubFeed>,
    val busy: MutableState<Boolean>,
    val favorites: MutableState<List<CatalogItem>>,
    val progressList: MutableState<List<WatchProgress>>,
    val continueList: MutableState<List<WatchProgress>>,
    val step: MutableState<Int>,
    val items: MutableState<List<CatalogItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Returns without touching any state while a load is already marked in progress.
        if (isLoading.value) return
        val isHubKind = kind == CatalogKind.MOVIES || kind == CatalogKind.SERIES || kind == CatalogKind.LIVE
        // Hub browse: the "all" category without a search query.
        if (isHubKind && category.value == "@all" && searchQuery.value == null) {
            // The value is true when the current hub feed is empty, so busy is only shown when
            // there is nothing to display yet. Example: kind LIVE with an empty liveFeed sets busy
            // to true.
            val feed = when (kind) {
                CatalogKind.SERIES -> seriesFeed.value.isEmpty
                CatalogKind.LIVE -> liveFeed.value.isEmpty
                else -> moviesFeed.value.isEmpty
            }
            busy.value = feed
            // Emitted values are not stored here; each one only clears busy and bumps step.
            // collect returns only when the flow completes, after which busy and step are updated
            // once more.
            viewModel.catalogRepository.observeBrowse(
                kind,
                category.value.orEmpty(),
                favorites.value,
                progressList.value.map { it.item },
                continueList.value.map { it.item }
            ).collect {
                busy.value = false
                step.value = step.value + 1
            }
            busy.value = false
            step.value = step.value + 1
            return
        }
        if (!isHubKind || category.value != "@all" || searchQuery.value == null) {
            // The three rail categories are built locally from favorites, history items and the
            // continue list, without calling the repository.
            if (category.value == "@favorites" ||
                category.value == "@continue" ||
                category.value == "@recent"
            ) {
                items.value = CatalogScreens.selectRailItems(
                    category.value,
                    kind,
                    favorites.value,
                    progressList.value.map { it.item },
                    continueList.value
                )
                busy.value = false
                step.value = step.value + 1
                return
            }
            // Shows busy only when nothing is on screen. Example: with 20 items already shown,
            // busy stays false during the refresh.
            busy.value = items.value.isEmpty()
            viewModel.catalogRepository.observeBrowse(
                kind,
                category.value.orEmpty(),
                favorites.value,
                progressList.value.map { it.item },
                continueList.value.map { it.item }
            ).collect { list ->
                items.value = list
                busy.value = false
                step.value = step.value + 1
            }
            busy.value = false
            step.value = step.value + 1
            return
        }
        // Search inside the "all" category runs off the main thread.
        busy.value = true
        // withContext suspends until the search finishes. orEmpty turns a null query into an empty
        // string.
        val result = withContext(Dispatchers.IO) {
            viewModel.catalogRepository.search(searchQuery.value.orEmpty(), SearchFilters()).filter { it.kind == kind }
        }
        items.value = result
        busy.value = false
        step.value = step.value + 1
    }
}
