/*
 * Starts a best-effort artwork prefetch for a slice of catalog items, passing along the slice, its
 * size and the optional single tag.
 */
package app.ui.screens

import android.content.Context
import app.artwork.prefetchCatalogArt
import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem

internal suspend fun prefetchTmdbArt(
    context: Context,
    session: AppSession,
    items: List<CatalogItem>,
    startIndex: Int,
    endIndex: Int,
    tags: String?,
) {
    // Failures are ignored; prefetching is best effort
    runCatching {
        // The indices follow subList rules with the end excluded, so 10 to 25 prefetches 15 items.
        // A bad range throws, and runCatching swallows the exception.
        prefetchCatalogArt(
            context.applicationContext,
            session.tmdbArt,
            items.subList(startIndex, endIndex),
            endIndex - startIndex,
            tags != null,
            tags?.let { setOf(it) } ?: emptySet(),
        )
    }
}
