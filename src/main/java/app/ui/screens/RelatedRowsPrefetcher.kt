/*
 * Feeds each latest value from the provider into a fresh RelatedRowsCollector built on the shared
 * row state, only when prefetching is on and at least two related items exist.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.artwork.StateValueProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import tv.tordanex.firetv.core.CatalogItem

/**
 * While enabled and the list holds more than one item, hands every latest
 * value of [valueProvider] to a [RelatedRowsCollector].
 */
class RelatedRowsPrefetcher(
    private val prefetchRelated: Boolean,
    private val related: List<CatalogItem>,
    private val valueProvider: StateValueProvider,
    private val rowState: MutableState<Int>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (prefetchRelated && related.size > 1) {
            // Suspends until cancelled; a newer value cancels work still running for the older
            // one.
            snapshotFlow { valueProvider.invoke() }
                .collectLatest { value -> RelatedRowsCollector(scope, related, rowState)(value) }
        }
    }
}
