/*
 * Fetches one category with forcing on, and adds one to the shared failure counter when the
 * repository returns null.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.atomic.AtomicInteger
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun showcaseFetch(
    repository: CatalogRepository,
    kind: CatalogKind,
    category: XtreamCategory,
    showcaseFailures: AtomicInteger,
) {
    val items = repository.fetchCategory(kind, category.id, true)
    if (items == null) showcaseFailures.incrementAndGet()
}
