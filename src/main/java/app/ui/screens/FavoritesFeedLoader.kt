/*
 * Refreshes the result list for the three local rail categories only, as a suspend block. Any
 * other category, or a call while isLoading is true, leaves all state untouched. Rail items are
 * built from favorites, the items of the watch history and the continue list, and busyState is
 * cleared afterwards.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.CatalogItem

class FavoritesFeedLoader(
    val kind: CatalogKind,
    val isLoading: MutableState<Boolean>,
    val category: MutableState<String?>,
    val favorites: MutableState<List<CatalogItem>>,
    val watchHistory: MutableState<List<WatchProgress>>,
    val continueList: MutableState<List<WatchProgress>>,
    val resultState: MutableState<List<CatalogItem>>,
    val busyState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (isLoading.value) return
        if (category.value == "@favorites" ||
            category.value == "@continue" ||
            category.value == "@recent"
        ) {
            // No step counter is incremented here, so only resultState and busyState change.
            resultState.value = CatalogScreens.selectRailItems(
                category.value,
                kind,
                favorites.value,
                watchHistory.value.map { it.item },
                continueList.value
            )
            busyState.value = false
        }
    }
}
