/*
 * One titled hub row of items, with an optional larger total.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

data class SeriesHubRow(
    val id: String,
    val title: String,
    val items: List<CatalogItem>,
    val subtitle: String? = null,
    val totalCount: Int? = null,
) {
    val displayTotal: Int get() = totalCount ?: items.size
    /**
     * Example: 12 items with totalCount 12 still gives true, through the size rule.
     */
    val hasSeeAll: Boolean get() = displayTotal > items.size || items.size >= 12
}
