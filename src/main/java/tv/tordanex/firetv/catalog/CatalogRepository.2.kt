/*
 * Crawls catalogue categories for movies, series and live kinds and keeps loaded items in a
 * concurrent map keyed by kind and category id. Each crawl first loads the category lists, then
 * picks which categories still need fetching, putting fresh folders first, and fetches them under
 * a semaphore. It publishes progress through a state flow as it goes. A crawl stops early once
 * generation no longer matches its gen. After a crawl, crawledAt may be restamped, the home is
 * rebuilt and a save is scheduled.
 */
package tv.tordanex.firetv.catalog

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

class CatalogRepository(
    private val lowRam: Boolean,
) {
    @Volatile internal var crawledAt: Long = 0L

    private val _categoriesReady = MutableStateFlow(false)

    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()
    private val partialLoaded = ConcurrentHashMap.newKeySet<Pair<CatalogKind, String>>()
    private val generation = AtomicInteger(0)

    private val _indexProgress = MutableStateFlow<IndexProgress?>(null)

    @Volatile private var libraryRestore: Job? = null

    private suspend fun crawlLibrary(gen: Int, priorityKind: CatalogKind?, refreshEverything: Boolean) {
        try {
            // Waits for any running libraryRestore job, so crawledAt and loaded are read only
            // after it ends.
            libraryRestore?.join()

            val now = System.currentTimeMillis()
            // A crawledAt of zero means no timestamp yet, so the crawl counts as upgrading. The
            // TTL is then never treated as expired, and a refresh never takes the frenchFirst
            // path.
            val upgrading = crawledAt == 0L
            val ttlExpired = !upgrading && now - crawledAt > PLAYLIST_TTL_MS
            val frenchFirst = refreshEverything && !ttlExpired && !upgrading
            val freshCrawl = ttlExpired || frenchFirst || upgrading

            // A failed category list load does not stop the crawl.
            runCatching { loadCategoryLists(force = freshCrawl) }
            _categoriesReady.value = true

            val crawlOrder = buildList {
                if (priorityKind != null) add(priorityKind)
                for (k in listOf(CatalogKind.MOVIES, CatalogKind.SERIES, CatalogKind.LIVE)) {
                    if (k != priorityKind) add(k)
                }
            }
            // Keys follow crawlOrder. With priorityKind SERIES the order is SERIES, MOVIES, LIVE.
            val keys = crawlOrder.flatMap { k -> categoryList(k).map { k to it.id } }
            val coloringById = crawlOrder.associateWith { k -> categoryList(k).associateBy { it.id } }
            // Crawl what is missing, only partly loaded, expired, or a fresh folder on a refresh.
            val pending = keys.filter { (kind, categoryId) ->
                ttlExpired || !loaded.containsKey(kind to categoryId) || partialLoaded.contains(kind to categoryId) ||
                    (frenchFirst && coloringById[kind]?.get(categoryId)?.let(::isFreshCategory) == true)
            }.sortedBy { (kind, categoryId) ->
                val cat = coloringById[kind]?.get(categoryId)
                // sortedBy is stable, so fresh folders come first and each group keeps its crawl
                // order.
                if (cat != null && isFreshCategory(cat)) 0 else 1
            }

            val totalCategories = keys.size
            // Categories that need no fetch count as done already. With 40 keys and 10 pending,
            // the count starts at 30.
            val completed = AtomicInteger(totalCategories - pending.size)
            var lastProgressAt = 0L
            // While the crawl runs, updates are throttled to one every 900 ms unless forced.
            fun publishProgress(finished: Boolean, force: Boolean = false) {
                val nowMs = System.currentTimeMillis()
                if (!force && finished && nowMs - lastProgressAt < 900) return
                lastProgressAt = nowMs
                _indexProgress.value = IndexProgress(
                    completed = completed.get(),
                    total = totalCategories,
                    loadedItems = loaded.values.sumOf { it.size },
                    isFinished = finished,
                )
            }

            // With nothing pending and neither upgrading nor frenchFirst, the crawl only publishes
            // progress and returns, with no rebuild or save.
            if (pending.isEmpty()) {
                // Upgrading off a pre-timestamp index: restamp the already
                // fetched catalogue so the next TTL window counts from now.
                if (upgrading && totalCategories > 0) crawledAt = now
                publishProgress(finished = false, force = true)
                if (!upgrading && !frenchFirst) return
                rebuildHomeNow()
                scheduleSave()
                return
            }
            // While categories are being fetched, progress is published with isFinished true. The
            // closing publish passes false.
            publishProgress(finished = true, force = true)

            // Only a first crawl runs categories in parallel.
            val semaphore = Semaphore(if (!upgrading) 1 else if (lowRam) 2 else 3)
            val failed = AtomicInteger(0)
            coroutineScope {
                for ((kind, categoryId) in pending) {
                    launch {
                        semaphore.withPermit {
                            // A category skipped here is not counted in completed.
                            if (gen != generation.get()) return@withPermit
                            val cat = coloringById[kind]?.get(categoryId)
                            val force = ttlExpired || (frenchFirst && cat != null && isFreshCategory(cat))
                            try {
                                ensureCategory(kind, categoryId, force)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                failed.incrementAndGet()
                            }
                            completed.incrementAndGet()
                            publishProgress(finished = true)
                        }
                    }
                }
            }
            if (gen != generation.get()) return

            // A refresh of fresh folders, or a crawl where more than a quarter
            // of the categories failed, leaves the TTL window as it was.
            if (!frenchFirst && failed.get() * 4 <= pending.size) {
                crawledAt = now
            }
            publishProgress(finished = false, force = true)
            rebuildHomeNow()
            scheduleSave()
        } catch (e: Exception) {
            // A non-cancellation error keeps the last progress with isFinished false, or publishes
            // an all-zero one if none was published.
            if (e is CancellationException) throw e
            _indexProgress.value = _indexProgress.value?.copy(isFinished = false) ?: IndexProgress(0, 0, 0, false)
        }
    }

    // Loads the given categories of one kind concurrently.
    private suspend fun ensureCategories(kind: CatalogKind, categories: List<XtreamCategory>) = coroutineScope {
        // coroutineScope returns only after every launch ends. A failure in one child cancels the
        // others and is rethrown.
        categories.forEach { category -> launch { ensureCategory(kind, category.id) } }
    }

    companion object {
        /**
         * Six hours, which is 21,600,000 ms.
         */
        private const val PLAYLIST_TTL_MS: Long = 6 * 60 * 60 * 1000

        /**
         * A category is fresh when its matchHay contains any entry of FRESH_FOLDER_NEEDLES.
         */
        fun isFreshCategory(category: XtreamCategory): Boolean =
            category.matchHay.let { s -> FRESH_FOLDER_NEEDLES.any { it in s } }
    }
}
