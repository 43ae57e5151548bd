/*
 * Asks TmdbArt for an item's title art and turns any thrown Throwable other than cancellation into
 * TitleArt.Empty.
 */
package app.artwork

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchTitleArt(art: TmdbArt, item: CatalogItem): TitleArt {
    return try {
        art.artFor(item)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        TitleArt.Empty
    }
}
