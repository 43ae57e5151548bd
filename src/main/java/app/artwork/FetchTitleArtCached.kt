/*
 * Works like fetchTitleArt, asking TmdbArt for the item's art and returning TitleArt.Empty on any
 * Throwable other than coroutine cancellation, which is rethrown.
 */
package app.artwork

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchTitleArtCached(art: TmdbArt, item: CatalogItem): TitleArt {
    return try {
        art.artFor(item)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        TitleArt.Empty
    }
}
