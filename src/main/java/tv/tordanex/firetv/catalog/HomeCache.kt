/*
 * Snapshot of home-screen data, serializable with kotlinx; because loaded and layoutVersion have
 * defaults, input lacking them still decodes.
 */
package tv.tordanex.firetv.catalog

import kotlinx.serialization.Serializable

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamCategory

@Serializable
internal data class HomeCache(
    val savedAt: Long,
    val categories: Map<String, List<XtreamCategory>>,
    val shelves: List<HomeShelf>,
    val hero: List<CatalogItem>,
    val loaded: Map<String, List<CatalogItem>> = emptyMap(),
    val layoutVersion: Int = 1,
)
