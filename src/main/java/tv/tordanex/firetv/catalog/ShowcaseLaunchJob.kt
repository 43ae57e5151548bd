/*
 * Starts one concurrent showcaseFetch for each kind and category pair in the receiving scope, then
 * suspends until all finish. Every fetch adds to the same failure counter.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun CoroutineScope.launchShowcase(
    showcase: List<Pair<CatalogKind, XtreamCategory>>,
    repository: CatalogRepository,
    showcaseFailures: AtomicInteger,
): List<Unit> =
    showcase
        .map { key ->
            async {
                // A null result only increments the counter and does not throw, so one failed
                // category leaves its sibling fetches running.
                showcaseFetch(repository, key.first, key.second, showcaseFailures)
            }
        }
        .awaitAll()
