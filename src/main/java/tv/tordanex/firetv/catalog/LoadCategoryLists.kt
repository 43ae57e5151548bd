/*
 * Loads category lists for several kinds in parallel into the shared categories map, skipping
 * kinds already cached unless forced.
 */
package tv.tordanex.firetv.catalog

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withPermit
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamClient

internal suspend fun CatalogRepository.loadCategoryLists(kinds: List<CatalogKind>, force: Boolean, client: XtreamClient) {
    // Without force, only kinds whose cached list is missing or empty are reloaded.
    val kindsToLoad = kinds.filter { force || categories[it].isNullOrEmpty() }
    coroutineScope {
        kindsToLoad.map { kind ->
            async {
                // Calls are launched together, but the network mutex lets only one categories
                // request run at a time.
                val list = network.withPermit { client.categories(kind) }
                // An empty response only replaces a list that is missing or empty too
                if (list.isNotEmpty() || categories[kind].isNullOrEmpty()) {
                    categories[kind] = list
                }
            }
        }.awaitAll()
    }
}
