/*
 * Works like fetchTitleArt but passes true as artFor's second argument; any Throwable yields
 * TitleArt.Empty.
 */
package app.artwork

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt

internal suspend fun fetchTitleArtUncached(art: TmdbArt, item: CatalogItem): TitleArt {
    return try {
        art.artFor(item, true)
    } catch (_: Throwable) {
        TitleArt.Empty
    }
}
