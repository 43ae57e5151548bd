/*
 * Builds the item lists for browse screens and the popular list from an in-memory cache of fetched
 * category contents. observeBrowse picks a branch by category id: the "@" ids filter the lists
 * passed in or build slices from the cache, and plain ids read one category. The cache-backed
 * branches emit what is already cached first, then fetch categories one by one and emit again
 * whenever the cache changes. A save is scheduled after each run.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class CatalogRepository {
    /**
     * Cached items keyed by kind plus category id. It is a concurrent map because observeBrowse
     * reads and fills it on the IO dispatcher.
     */
    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()

    /** Emits the items of a browse category and re-emits them as its categories get fetched. */
    fun observeBrowse(
        kind: CatalogKind,
        categoryId: String,
        favorites: List<CatalogItem>,
        continueWatching: List<CatalogItem>,
        recent: List<CatalogItem>,
    ): Flow<List<CatalogItem>> = flow {
        ensureCategoriesLoaded(kind)
        when (categoryId) {
            "@favorites" -> emit(favorites.filter { item ->
                when (kind) {
                    CatalogKind.LIVE -> item.kind == CatalogKind.LIVE
                    else -> item.kind == kind
                }
            })
            "@continue" -> emit(continueWatching.filter { it.kind == kind })
            "@all" -> {
                // Emit cached items first (instant), then fetch categories and re-emit.
                emit(allLoaded(kind).distinctBy { it.key })
                val cats = categoryList(kind)
                // For example, LIVE fetches the first 40 categories and other kinds only 12, so
                // items from later categories appear only if they were cached earlier.
                val limit = if (kind == CatalogKind.LIVE) 40 else 12
                for (category in cats.take(limit)) {
                    // A size of -1 marks a category not yet cached. The first fetch that stores
                    // any list, even an empty one, counts as a change and triggers an emit.
                    val before = loaded[Pair(kind, category.id)]?.size ?: -1
                    fetchCategory(kind, category.id)
                    val after = loaded[Pair(kind, category.id)]?.size ?: -1
                    if (after != before) emit(allLoaded(kind).distinctBy { it.key })
                }
            }
            "@new" -> {
                // The slice is rebuilt and sorted again after every fetch that changes a category.
                emit(freshSlice(kind))
                for (category in categoryList(kind).take(8)) {
                    val before = loaded[Pair(kind, category.id)]?.size ?: -1
                    fetchCategory(kind, category.id)
                    val after = loaded[Pair(kind, category.id)]?.size ?: -1
                    if (after != before) emit(freshSlice(kind))
                }
            }
            "@recent" -> emit(recent.filter { it.kind == CatalogKind.LIVE })
            "@sports" -> {
                // Prime the sports slice by fetching sports-named live categories.
                emit(sportsSlice())
                // Sports always comes from LIVE categories, whatever kind was passed, and fetches
                // at most 10 of them.
                val sportsCats = categoryList(CatalogKind.LIVE).filter { it.isSportsCategory() }
                for (category in sportsCats.take(10)) {
                    val before = loaded[Pair(CatalogKind.LIVE, category.id)]?.size ?: -1
                    fetchCategory(CatalogKind.LIVE, category.id)
                    val after = loaded[Pair(CatalogKind.LIVE, category.id)]?.size ?: -1
                    if (after != before) emit(sportsSlice())
                }
            }
            else -> {
                // A cached category is shown at once, so a collector can get two emissions for the
                // same id.
                loaded[Pair(kind, categoryId)]?.let { emit(it) }
                emit(ensureCategory(kind, categoryId))
            }
        }
        // This runs only after the chosen branch has finished all its fetches and emits.
        scheduleSave()
    }.flowOn(Dispatchers.IO)

    /** Newest loaded items of a kind by `added`, without duplicates, at most 200. */
    private fun freshSlice(kind: CatalogKind): List<CatalogItem> =
        allLoaded(kind)
            .sortedByDescending { it.added ?: 0L }
            .distinctBy { it.key }
            .take(200)

    /**
     * Unlike freshSlice, this has no size cap and keeps cache order.
     */
    private fun sportsSlice(): List<CatalogItem> =
        allLoaded(CatalogKind.LIVE).filter { it.isSportsChannel() }.distinctBy { it.key }

    /** Mainstream-filtered results; leaves out adult / foreign-language items. */
    suspend fun popular(
        filters: SearchFilters,
        limit: Int,
    ): List<CatalogItem> = withContext(Dispatchers.Default) {
        // Kinds are scanned in enum order, so earlier kinds fill the limit first. Duplicates are
        // removed after filtering, and the list is cut after that.
        CatalogKind.values().flatMap { allLoaded(it) }.filterNot { item ->
            (filters.suppressAdult && item.isAdult()) ||
                (filters.suppressForeign && item.isForeign())
        }.distinctBy { it.key }.take(limit)
    }
}
