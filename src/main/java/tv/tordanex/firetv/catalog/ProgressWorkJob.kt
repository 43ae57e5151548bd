/*
 * Runs progressUpdate for every pair at the same time in the receiving scope and waits for all of
 * them. The jobs share the failures and finished counters, so progress follows the order in which
 * jobs complete rather than list order.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun CoroutineScope.runProgressWork(
    work: List<Pair<CatalogKind, XtreamCategory>>,
    repository: CatalogRepository,
    failures: AtomicInteger,
    finished: AtomicInteger,
    total: Int,
    painted: Boolean,
): List<Unit> =
    work
        .map { key ->
            async {
                // total should equal work.size, so that the last job to finish reports exactly
                // 0.95.
                progressUpdate(
                    repository,
                    key.first,
                    key.second,
                    failures,
                    finished,
                    total,
                    painted,
                )
            }
        }
        .awaitAll()
