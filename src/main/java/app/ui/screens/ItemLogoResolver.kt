/*
 * Returns the item enriched with provider details and a TMDB logo, or null when no Xtream source
 * exists; a failed or live detail lookup falls back to the given item.
 */
package app.ui.screens

import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/**
 * Fetches the full item (vodInfo/seriesDetail) and resolves a TMDB logo.
 * Each step is its own [runCatching] so one failing doesn't lose the other.
 */
class ItemLogoResolver(
    private val session: AppSession,
    private val item: CatalogItem,
) {
    suspend operator fun invoke(): CatalogItem? {
        val xt = session.catalogRepository.xtream() ?: return null

        val detailed = runCatching {
            when (item.kind) {
                CatalogKind.MOVIES -> xt.vodInfo(item.id, item)
                CatalogKind.SERIES -> xt.seriesDetail(item.id, item).show
                CatalogKind.LIVE -> null
            }
        }.getOrNull() ?: item

        val logo = runCatching { session.tmdbArt.logoFor(detailed) }.getOrNull()
        // Only a found logo replaces logoUrl, so an existing one survives when no logo is found.
        return if (logo != null) detailed.copy(logoUrl = logo) else detailed
    }
}
