/*
 * The two loads the guide asks the session for: every live channel of the active line, category
 * by category through the catalog repository (categories already fetched come from its cache), and
 * one channel's programmes from the line's Xtream client, with past ones only when asked.
 */
package app.guide

import app.auth.AppSession
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.EpgEntry

/** All live channels, in category order; empty when no line is bound. */
suspend fun AppSession.loadLiveChannels(): List<CatalogItem> {
    catalogRepository.ensureCategoriesLoaded(CatalogKind.LIVE)
    return catalogRepository.categoryList(CatalogKind.LIVE).flatMap { catalogRepository.ensureCategory(CatalogKind.LIVE, it.id) }
}

/** The channel's guide; withArchive keeps programmes that have already ended. */
suspend fun AppSession.loadEpg(channel: CatalogItem, withArchive: Boolean): List<EpgEntry> =
    catalogRepository.xtream()?.guide(channel.id, includePast = withArchive).orEmpty()
