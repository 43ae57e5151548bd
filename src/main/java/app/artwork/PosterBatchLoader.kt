/*
 * Hands one slice of catalog items to the shared art prefetcher, passing the application context,
 * and asks for poster art only when an anchor key exists and settings.kind is
 * ActionFactory.Poster.
 */
package app.artwork

import android.content.Context
import app.artwork.prefetchCatalogArt
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt

/** Warm a small batch of poster decodes; failures are ignored. */
internal suspend fun CoroutineScope.PosterBatchLoader(
    context: Context,
    art: TmdbArt,
    items: List<CatalogItem>,
    start: Int,
    end: Int,
    anchorKey: String?,
    settings: Rail,
    skipKeys: Set<String>,
) {
    runCatching {
        val app = context.applicationContext
        // subList needs 0 <= start <= end <= items.size; a bad range throws inside runCatching and
        // is dropped, and count always equals the slice length.
        prefetchCatalogArt(
            context = app,
            tmdbArt = art,
            items = items.subList(start, end),
            count = end - start,
            forPoster = anchorKey != null && settings.kind == ActionFactory.Poster,
            skipKeys = skipKeys,
        )
    }
}
