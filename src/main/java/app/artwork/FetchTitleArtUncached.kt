/*
 * Works like fetchTitleArt but passes true as artFor's second argument; any Throwable other than
 * cancellation yields TitleArt.Empty.
 */
package app.artwork

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchTitleArtUncached(art: TmdbArt, item: CatalogItem): TitleArt {
    return try {
        art.artFor(item, true)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        TitleArt.Empty
    }
}
