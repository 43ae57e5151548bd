package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.core.CatalogItem

/** One Home shelf: a title, its items, an optional subtitle and an optional "see all" target. */
@Serializable
data class HomeShelf(
    val id: String,
    val title: String,
    val items: List<CatalogItem>,
    val subtitle: String? = null,
    val seeAll: String? = null,
)
