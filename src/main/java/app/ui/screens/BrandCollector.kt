/*
 * Feeds two UI states with the selected brand's catalog in whichever kind is not currently shown,
 * choosing that kind once when the function is called.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

internal suspend fun collectOtherKind(
    session: AppSession,
    brand: StreamingBrand,
    kindState: MutableState<CatalogKind>,
    otherItems: MutableState<List<CatalogItem>>,
    otherKind: MutableState<CatalogKind?>,
) {
    // Observe the brand's catalog in the kind that isn't currently shown
    val kind = if (kindState.value == CatalogKind.MOVIES) CatalogKind.SERIES else CatalogKind.MOVIES
    // Suspends for as long as the flow emits, and later changes to kindState do not switch the
    // kind being observed.
    session.catalogRepository.observeBrand(brand, kind).collect { items ->
        otherItems.value = items
        otherKind.value = kind
    }
}

/**
 * Takes each emission of a brand's catalog for ObserveBrandCoroutine: the items, narrowed to the
 * titles holding the search text when there is one, and loading ends once some arrived.
 */
class BrandCollector(
    private val items: MutableState<List<CatalogItem>>,
    private val kind: MutableState<CatalogKind>,
    private val searchQuery: MutableState<String>,
    private val filterState: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
) : kotlinx.coroutines.flow.FlowCollector<List<CatalogItem>> {
    override suspend fun emit(value: List<CatalogItem>) {
        val query = searchQuery.value.trim()
        items.value = if (query.isEmpty()) value else value.filter { it.title.contains(query, ignoreCase = true) }
        if (value.isNotEmpty()) loading.value = false
    }
}
