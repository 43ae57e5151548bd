/*
 * Prefetches artwork for the items around the current index after a short settle delay, doing the
 * work on the IO dispatcher. Visibility is checked before and after the 140 ms delay, so a screen
 * hidden in the meantime does no fetching.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.image.ImageLoader
import tv.tordanex.firetv.core.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ItemPrefetcher(
    private val items: List<CatalogItem>,
    private val visibleState: MutableState<Boolean>,
    private val indexState: MutableState<Int>,
    private val context: Context,
    private val imageLoader: ImageLoader,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!visibleState.value || items.isEmpty()) return
        delay(140)
        if (!visibleState.value) return

        // The window runs from one item before the index to six after, clamped to the list; index
        // 10 in an 8-item list gives start 9 and end 8, so it returns early.
        val start = (indexState.value - 1).coerceAtLeast(0)
        val end = (indexState.value + 6).coerceAtMost(items.size)
        if (start >= end) return

        val selectedItemKey = items.getOrNull(indexState.value)?.key
        withContext(Dispatchers.IO) {
            prefetchTmdbArt(context, context.appSession, items, start, end, selectedItemKey)
        }
    }
}
