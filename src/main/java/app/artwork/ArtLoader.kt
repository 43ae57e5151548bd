/*
 * Resolves title art for a catalog item. It prefers cached art that already has a backdrop and
 * otherwise asks the TmdbArt provider. Whichever art is chosen is stored before it is returned.
 */
package app.artwork

import android.content.Context
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadArt(
    cachedArt: TitleArt?,
    context: Context,
    item: CatalogItem,
    artProvider: TmdbArt
): TitleArt {
    if (cachedArt != null) {
        val backdrop = cachedArt.backdrop
        // Cached art whose backdrop is null or blank is ignored and fetched again.
        if (!backdrop.isNullOrBlank()) {
            storeArt(context, item, cachedArt, true)
            return cachedArt
        }
    }
    // Any failure while fetching falls back to the empty art; a cancellation is rethrown.
    val value = runCatching { artProvider.artFor(item, true) }
        .onFailure { if (it is CancellationException) throw it }
        .getOrDefault(TitleArt.empty)
    storeArt(context, item, value, true)
    return value
}
