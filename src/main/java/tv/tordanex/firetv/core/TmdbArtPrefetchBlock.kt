/*
 * Fetches art for up to limit non-live catalog items, keyed by item key. Items with a TMDB id go
 * in batches of 40 alongside optional title batches; items without an id then resolve one at a
 * time, and cached id art fills the remaining gaps.
 */
package tv.tordanex.firetv.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Art prefetch for a fetched catalog, keyed by item key. */
class TmdbArtPrefetchBlock(
    private val items: List<CatalogItem>,
    private val limit: Int,
    private val art: TmdbArt,
) {
    suspend operator fun invoke(scope: CoroutineScope): Map<String, TitleArt> {
        // Deduplicating by cache key before take keeps duplicates from using up the limit, and a
        // negative limit becomes zero.
        val candidates = items.asSequence().filter { it.kind != CatalogKind.LIVE }.distinctBy { art.cacheKey(it) }.take(limit.coerceAtLeast(0)).toList()
        if (candidates.isEmpty()) return emptyMap()
        val byId = candidates.filter { tmdbIdOrNull(it.tmdbId) != null }
        val byTitle = candidates.filter { tmdbIdOrNull(it.tmdbId) == null }
        val results = ConcurrentHashMap<String, TitleArt>()
        val idChunks = byId.chunked(40)
        // Title batches run only when titleBatches is set, and only for items that still need
        // lookup.
        val titleChunks = if (art.titleBatches.get()) art.titleChunks(byTitle.filter { art.needsLookup(it) }) else emptyList()
        (idChunks.map { chunk -> scope.async(Dispatchers.IO) { art.prefetchById(chunk, results) } } +
            titleChunks.map { chunk -> scope.async(Dispatchers.IO) { art.prefetchByTitle(chunk) } }).awaitAll()
        // Items without a TMDB id are then resolved one by one.
        byTitle.map { item -> scope.async(Dispatchers.IO) { art.prefetchOne(item, results) } }.awaitAll()
        // Cached id art fills gaps without overwriting entries already in results.
        byId.forEach { item -> art.cache[art.cacheKey(item)]?.let { results.putIfAbsent(item.key, it) } }
        return results.toMap()
    }
}
