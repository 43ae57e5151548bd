/*
 * Fetches every given category of one kind concurrently and returns once all have finished.
 */
package tv.tordanex.firetv.catalog

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun CatalogRepository.ensureCategories(cats: List<XtreamCategory>, kind: CatalogKind) = coroutineScope {
    // One failed fetch cancels the remaining ones.
    cats.map { cat -> async { fetchCategory(kind, cat.id) } }.awaitAll()
}
