/*
 * One step of RelatedRowsPrefetcher: for the page now shown, the shared row state moves on to the
 * related title after it (the first after the last), so that row is ready before it is reached.
 * A negative page (nothing playing) or a value that is no page changes nothing.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem

class RelatedRowsCollector(
    private val scope: CoroutineScope,
    private val related: List<CatalogItem>,
    private val rowState: MutableState<Int>,
) {
    operator fun invoke(value: Any?) {
        val page = value as? Int ?: return
        if (page >= 0 && related.isNotEmpty()) rowState.value = (page + 1) % related.size
    }
}
