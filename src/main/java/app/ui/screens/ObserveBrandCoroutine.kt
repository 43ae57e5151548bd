/*
 * Runs as a suspend task that streams one brand's catalog into shared Compose state. It hands each
 * emission to BrandCollector together with the kind, search and filter states.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/** Collects the brand's catalog rows for the selected kind; loading shows while there are no items yet. */
class ObserveBrandCoroutine(
    private val session: AppSession,
    private val brand: StreamingBrand,
    private val items: MutableState<List<CatalogItem>>,
    private val loading: MutableState<Boolean>,
    private val kind: MutableState<CatalogKind>,
    private val searchQuery: MutableState<String>,
    private val filterState: MutableState<Boolean>,
) {
    suspend fun run() {
        // Loading shows only when no items are held yet, so a refresh keeps the existing rows
        // visible.
        loading.value = items.value.isEmpty()
        // kind is read once here, so a later change to it does not switch this flow. collect
        // suspends until the flow ends, and the reset below runs only after a normal completion.
        session.repository.observeBrand(brand, kind.value).collect(
            BrandCollector(
                items = items,
                kind = kind,
                searchQuery = searchQuery,
                filterState = filterState,
                loading = loading,
            ),
        )
        loading.value = false
    }
}
