/*
 * Runs one crawl pass over the pending kind and id pairs by starting one concurrent child
 * coroutine per pair and waiting for all of them. Every child gets the same gate mutex, done and
 * failures counters and last publish time, so they share this state.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun CatalogRepository.crawlLibraryPass(pending: List<Pair<CatalogKind, String>>, gate: Semaphore, done: AtomicInteger, firstPass: Boolean, gen: Int, refreshAll: Boolean, softPass: Boolean, catsByKindId: Map<CatalogKind, Map<String, XtreamCategory>>, failures: AtomicInteger, lastPublishAt: Ref.LongRef, total: Int) = coroutineScope {
    // An empty pending list returns at once, and a child that throws cancels the others and
    // rethrows here.
    pending.map { key ->
        async {
            crawlLibraryJob(this@crawlLibraryPass, gate, gen, key, refreshAll, softPass, firstPass, catsByKindId, failures, done, lastPublishAt, total)
        }
    }.awaitAll()
}
