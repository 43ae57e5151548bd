/*
 * Scores the title of each loaded item against the tokenized query, collecting at most eight times
 * the requested limit before ranking. Category names are attached to each hit through a per-call
 * lookup built from the loaded categories.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

// Text search over the loaded catalog.
internal suspend fun CatalogRepository.search(query: String, limit: Int, filters: SearchFilters): List<CatalogItem> {
        // Best-effort: any failure, including running out of memory, yields no results.
        return try {
            val (tokens, query) = tokenizeQuery(query)
            // The second value from tokenizeQuery replaces the raw query; when it is empty, no
            // scan runs.
            if (query.isEmpty()) return emptyList()

            // The id→name map is rebuilt per call; lowercase titles are memoized in `titleLower`.
            val categoryNames = HashMap<Pair<CatalogKind, String>, String>(256)
            for ((kind, cats) in categories) {
                for (c in cats) categoryNames[Pair(kind, c.id)] = c.name
            }

            // With a limit of 20, the scan stops after 160 matches; with a limit of 0, it stops
            // after the first match.
            val candidateLimit = limit * 8
            val candidates = ArrayList<SearchHit>(256)
            val seen = HashSet<String>(4096)
            // Dedupe items by key across categories; iterate over a snapshot of the entries.
            outer@ for ((key, items) in loaded.entries.toList()) {
                val catName = categoryNames[key]
                for (item in items) {
                    // Because items are marked seen before scoring, an item listed in several
                    // categories is scored only once and carries the name of the first category
                    // met.
                    if (!seen.add(item.key)) continue
                    val lower = titleLower.getOrPut(item.key) { item.title.lowercase() }
                    // A null score means the title does not match, and the item is skipped.
                    val score = scoreTitle(lower, tokens, query) ?: continue
                    candidates.add(SearchHit(item, score, catName))
                    if (candidates.size >= candidateLimit) break@outer
                }
            }
            rankSearchHits(candidates, filters, limit)
        } catch (_: OutOfMemoryError) {
            emptyList()
        } catch (_: Exception) {
            emptyList()
        }
}

/**
 * The search behind [CatalogRepository.search]: ranked title matches over the loaded catalog; a
 * blank query shows the popular view under the same filters.
 */
internal suspend fun searchCatalog(
    query: String,
    repository: CatalogRepository,
    limit: Int,
    filters: SearchFilters,
): List<CatalogItem> =
    if (query.isBlank()) repository.popularCatalogItems(filters, limit) else repository.search(query, limit, filters)
