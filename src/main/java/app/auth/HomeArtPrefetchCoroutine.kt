package app.auth

import app.compose.clip.prefetchCatalogArtDefaults
import tv.tordanex.firetv.core.CatalogItem
import w4.h

/**
 * Waits for non-empty shelves, fetches art for the home items, applies any results to the
 * repository, then asks prefetchCatalogArtDefaults to cache defaults with maxMissing 24;
 * runCatching swallows every failure.
 */
suspend fun AppViewModel.HomeArtPrefetchCoroutine() {
    runCatching {
        // No shelves loaded yet: suspend on the shelves flow first.
        if (catalogRepository.homeShelves.value.isEmpty()) {
            catalogRepository.homeShelves.h { it.isNotEmpty() }
        }
        val items = buildArtSet()
        // The limit is never below 1: an empty set gives 1, and 22 items give 22.
        val artMap = tmdbArt.prefetch(items, maxOf(items.size, 1))
        if (artMap.isNotEmpty()) {
            catalogRepository.applyEnrichedArt { item -> withEnrichedArt(item, artMap) }
        }
        prefetchCatalogArtDefaults(
            context = appContext,
            tmdbArt = tmdbArt,
            items = buildArtSet(),
            maxMissing = 24
        )
    }
}

/**
 * Home-screen items whose art gets cached: the first six hero items plus the
 * first eight items of each of the first two shelves.
 */
private fun AppViewModel.buildArtSet(): Set<CatalogItem> = buildSet {
    // The set drops duplicates, so there are at most 22 items (6 + 8 + 8).
    addAll(catalogRepository.heroItems.value.take(6))
    catalogRepository.homeShelves.value.take(2).forEach { shelf ->
        addAll(shelf.items.take(8))
    }
}
