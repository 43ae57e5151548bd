package app.auth

import android.content.Context
import coil.request.ImageRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.TmdbArtPrefetchBlock

/**
 * Waits for non-empty shelves, fetches art for the home items, applies any results to the
 * repository, then asks prefetchCatalogArtDefaults to cache defaults with maxMissing 24;
 * runCatching swallows every failure.
 */
suspend fun AppSession.HomeArtPrefetchCoroutine() {
    runCatching {
        // No shelves loaded yet: suspend on the shelves flow first.
        if (catalogRepository.homeShelves.value.isEmpty()) {
            catalogRepository.homeShelves.first { it.isNotEmpty() }
        }
        val items = buildArtSet()
        // The limit is never below 1: an empty set gives 1, and 22 items give 22.
        val artMap = coroutineScope { TmdbArtPrefetchBlock(items.toList(), maxOf(items.size, 1), tmdbArt)(this) }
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
private fun AppSession.buildArtSet(): Set<CatalogItem> = buildSet {
    // The set drops duplicates, so there are at most 22 items (6 + 8 + 8).
    addAll(catalogRepository.heroItems.value.take(6))
    catalogRepository.homeShelves.value.take(2).forEach { shelf ->
        addAll(shelf.items.take(8))
    }
}

/** The item with its fetched art applied, or the item itself when the map has no art for its key. */
private fun AppSession.withEnrichedArt(item: CatalogItem, artMap: Map<String, TitleArt>): CatalogItem =
    artMap[item.key]?.let { tmdbArt.enrich(item, it) } ?: item

/**
 * Looks up art for at most maxMissing titles that still lack it, then queues each item's image in
 * coil so its poster decode is cached before the shelves show it.
 */
private suspend fun prefetchCatalogArtDefaults(context: Context, tmdbArt: TmdbArt, items: Set<CatalogItem>, maxMissing: Int) {
    tmdbArt.prefetch(items.toList(), maxMissing)
    val loader = coil.Coil.imageLoader(context)
    items.mapNotNull { it.art }.forEach { url -> loader.enqueue(ImageRequest.Builder(context).data(url).build()) }
}
