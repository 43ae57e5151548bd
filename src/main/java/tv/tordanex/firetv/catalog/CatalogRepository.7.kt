/*
 * Streams a brand's catalog items from a per-category cache, which is filled first with the kind's
 * categories and then category by category on the IO dispatcher. Each emission merges whatever the
 * cache holds for the brand's first eight categories.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

class CatalogRepository {
    /**
     * Keyed by kind and category id, so one category's items are shared by every brand flow that
     * lists it.
     */
    private val loaded = ConcurrentHashMap<Pair<CatalogKind, String>, List<CatalogItem>>()

    // Emits the brand's items right away, again whenever fetching a category changes its items,
    // and once more after all categories have been fetched.
    fun observeBrand(brand: StreamingBrand, kind: CatalogKind): Flow<List<CatalogItem>> = flow {
        ensureCategoriesLoaded(kind)
        val categories = brandCategories(brand, kind).take(8)
        emit(categories.slice(kind))

        categories.forEach { category ->
            val before = loaded[Pair(kind, category.id)]?.size ?: -1
            fetchCategory(kind, category.id)
            // Only sizes are compared, so a fetch that swaps items but keeps the count emits
            // nothing here.
            if ((loaded[Pair(kind, category.id)]?.size ?: -1) != before) {
                emit(categories.slice(kind))
            }
        }
        emit(categories.slice(kind))
        scheduleSave()
    }.flowOn(Dispatchers.IO)

    // Gathers the loaded items of the given categories, keeping the first item for each key.
    private fun List<XtreamCategory>.slice(kind: CatalogKind): List<CatalogItem> {
        // Items follow category order, so a duplicate key keeps the earlier category's item.
        return flatMap { category -> loaded[Pair(kind, category.id)].orEmpty() }.distinctBy { it.key }
    }
}
