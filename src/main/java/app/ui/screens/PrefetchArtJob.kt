/*
 * Prefetches default art for every given item using the session's tmdbArt, and discards any thrown
 * failure so the caller never sees it.
 */
package app.ui.screens

import app.auth.AppSession
import app.compose.clip.UiUtils
import tv.tordanex.firetv.core.CatalogItem

internal class PrefetchArtJob(
    private val context: android.content.Context,
    private val provider: AppSession,
    private val items: List<CatalogItem>,
) {
    suspend operator fun invoke() { runCatching {
        UiUtils.prefetchCatalogArtDefaults(context.applicationContext, provider.tmdbArt, items, items.size)
    } }
}
