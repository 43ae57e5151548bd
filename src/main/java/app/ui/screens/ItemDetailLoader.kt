/*
 * Fills the detail state from a per-key cache, fetching and caching a resolved item on a miss only
 * when fetching is allowed.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem

/**
 * Loads full item details. When the cache has the item, uses it directly.
 * When fetchIfNeeded is true and the item is not cached, loads it and caches the result.
 */
class ItemDetailLoader(
    private val item: CatalogItem?,
    private val cache: MutableMap<String, CatalogItem>,
    private val fetchIfNeeded: Boolean,
    private val detail: MutableState<CatalogItem>,
    private val sources: AppSession,
) {
    suspend operator fun invoke() {
        val item = this.item ?: return
        val cached = cache[item.key]
        // A cache hit is used even when fetchIfNeeded is false.
        if (cached != null) {
            detail.value = cached
            return
        }
        if (!fetchIfNeeded) return
        val loaded = withContext(Dispatchers.IO) { ItemLogoResolver(sources, item)() }
        // A null result caches nothing and leaves detail unchanged, so a later call tries again.
        if (loaded != null) {
            cache[item.key] = loaded
            detail.value = loaded
        }
    }
}
