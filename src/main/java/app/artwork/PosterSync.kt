/*
 * Fetches a title's art through the cached loader on the IO dispatcher, only while gate.sortOrder
 * is true, and publishes the resulting poster URL into posterState.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.posterArtUrl

internal suspend fun PosterSync(
    gate: FilterState,
    art: TmdbArt,
    item: CatalogItem,
    posterState: MutableState<String?>
) {
    if (!gate.sortOrder.value) return
    val fetched = withContext(Dispatchers.IO) {
        fetchTitleArtCached(art, item)
    }
    // A null URL returns early, so the poster already in posterState stays shown.
    val fresh = posterArtUrl(fetched.poster) ?: return
    if (fresh != posterState.value) posterState.value = fresh
}
