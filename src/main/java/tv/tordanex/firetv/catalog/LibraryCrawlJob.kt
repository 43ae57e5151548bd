/*
 * Crawls one category while holding a semaphore permit. It skips the work when the generation has
 * changed or when the library cap blocks an unloaded key. Errors and null results both count as
 * failures. After the permit is released, the shared done counter advances and the publish helper
 * runs.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.jvm.internal.Ref
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun crawlLibraryJob(
    repository: CatalogRepository,
    gate: Semaphore,
    generation: Int,
    key: Pair<CatalogKind, String>,
    refreshAll: Boolean,
    softPass: Boolean,
    firstPass: Boolean,
    catsByKind: Map<CatalogKind, Map<String, XtreamCategory>>,
    failures: AtomicInteger,
    done: AtomicInteger,
    lastPublishAt: Ref.LongRef,
    total: Int,
) {
    gate.withPermit {
        // A stale generation returns before fetching, but it still counts toward done below.
        if (generation != repository.generation.get()) {
            return@withPermit
        }
        val kind = key.first
        val id = key.second
        // New categories are skipped once the loaded library reaches its cap.
        val windowFull = !repository.loaded.containsKey(key) &&
            repository.loaded.values.sumOf { it.size } >= repository.libraryCap
        // With a cap of 500 and 500 items loaded, a key that is not yet loaded is skipped, while a
        // key already loaded is fetched again.
        if (!windowFull) {
            val cached = catsByKind[kind]?.get(id)
            // Forcing comes from refreshAll, or on a soft pass from the cached category being
            // fresh.
            val wantForce =
                refreshAll ||
                    (
                        softPass &&
                            cached != null &&
                            CatalogRepository
                                .isFreshCategory(cached)
                        )
            val ok =
                runCatching {
                    repository.fetchCategory(
                        kind,
                        id,
                        wantForce,
                    )
                }.getOrNull()
            if (ok == null) failures.incrementAndGet()
        }
        // The 120 ms pause runs while the permit is held, which spaces out the requests of later
        // passes.
        if (!firstPass) delay(120)
    }
    val publish =
        done.incrementAndGet()
            .also {
                CatalogRepository
                    .crawlLibraryPublish(
                        lastPublishAt,
                        repository,
                        done,
                        total,
                        true,
                    )
            }
    // publish holds the new done count, because also returns its receiver. On the first pass,
    // every twelfth completion requests a rebuild and a save.
    if (firstPass && publish % 12 == 0) {
        repository.requestHomeRebuild()
        repository.scheduleSave()
    }
}
