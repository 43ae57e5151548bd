/*
 * A hub as the browse screen draws it: HubRow is one feed row copied out of the Movies, Series or
 * Live feed; HubState (built by buildHubState) holds the list entries in order, each shelf's
 * header and cards by shelf id, and the featured title shown as the hero.
 */
package app.ui.screens

import hub.HubEntry
import hub.ShelfData
import tv.tordanex.firetv.core.CatalogItem

data class HubRow(
    val id: String,
    val title: String,
    val subtitle: String?,
    val items: List<CatalogItem>,
    val hasSeeAll: Boolean,
)

data class HubState(
    val entries: List<HubEntry>,
    val shelves: Map<String, ShelfData>,
    val hero: CatalogItem?,
)
