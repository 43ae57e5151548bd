/*
 * After a short debounce, picks a window of items around the focused index, builds the set of keys
 * the prefetch should skip, and runs PosterBatchLoader on the IO dispatcher.
 */
package app.artwork

import android.content.Context
import app.compose.clip.clampInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt

/** Settle, then read the nearest strip items so swipe beats decode. */
internal suspend fun NeighborPrefetcher(
    items: List<CatalogItem>,
    rangeMode: Boolean,
    context: Context,
    art: TmdbArt,
    settings: Rail,
    index: Int
) {
    if (index < 0 || items.isEmpty()) return
    // Debounce focus changes before prefetching.
    delay(140)
    val center = index
    // The window starts one before the focus and reaches eight past it, kept inside the list:
    // index 5 in 10 items gives start 4 and end 10.
    val start = clampInt(center - 1, 0, items.size)
    val end = clampInt(center + 8, start, items.size)
    if (start >= end) return
    val anchorKey = items.getOrNull(index)?.key
    // Range mode skips the focused item and the next two, so index 3 skips items 3, 4 and 5 where
    // they exist; otherwise only the focused item is skipped.
    val skipKeys: Set<String> = if (rangeMode) {
        val keys = HashSet<String>()
        val lo = index
        val hi = index + 2
        for (i in lo..hi) {
            val key = items.getOrNull(i)?.key ?: continue
            keys.add(key)
        }
        keys
    } else {
        anchorKey?.let { setOf(it) } ?: emptySet()
    }
    withContext(Dispatchers.IO) {
        PosterBatchLoader(context, art, items, start, end, anchorKey, settings, skipKeys)
    }
}
