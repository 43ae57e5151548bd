/*
 * Picks items for a popular view, either by applying active browse filters to a capped sample or
 * by keeping the top-rated items.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

internal suspend fun CatalogRepository.popularCatalogItems(filters: SearchFilters, limit: Int): List<CatalogItem> = try {
    if (hasActiveBrowseFilters(filters)) {
        val all = ArrayList<CatalogItem>(8192)
        var scanned = 0
        for (values in loaded.values) {
            all += values
            scanned += values.size
            // The check runs after adding a whole list, so the sample can pass 60,000 items.
            if (scanned >= 60_000) break
        }
        browseFiltered(all, filters, ::folderNameFor, limit)
    } else {
        // Items are deduplicated by key, and live items are skipped.
        val seen = HashSet<Any?>(4096)
        val candidates = ArrayList<CatalogItem>(limit * 2)
        for (values in loaded.values) {
            for (item in values) {
                if (item.kind == CatalogKind.LIVE || !seen.add(item.key)) continue
                val rating = item.rating ?: 0.0
                // A pool of twice the limit is kept; with limit 5, the first 10 items fill it and
                // later items must beat its lowest rating.
                if (candidates.size < limit * 2) {
                    candidates += item
                } else {
                    // Replace the lowest-rated candidate when this item rates higher
                    var minIndex = 0
                    var minRating = candidates[0].rating ?: 0.0
                    for (i in 1 until candidates.size) {
                        val r = candidates[i].rating ?: 0.0
                        if (r < minRating) {
                            minIndex = i
                            minRating = r
                        }
                    }
                    // A missing rating counts as 0.0, and a tie does not replace the lowest-rated
                    // item.
                    if (rating > minRating) candidates[minIndex] = item
                }
            }
        }
        popularItems(candidates, limit)
    }
} catch (_: OutOfMemoryError) {
    emptyList()
} catch (_: Exception) {
    emptyList()
}
