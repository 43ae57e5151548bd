/*
 * Describes one hub row and derives its shown total and whether a see-all entry applies.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

data class MoviesHubRow(
    val id: String,
    val title: String,
    val items: List<CatalogItem>,
    val subtitle: String? = null,
    val totalCount: Int? = null,
) {
    val displayTotal: Int get() = totalCount ?: items.size
    /**
     * Example: 12 items and a null totalCount give displayTotal 12, so only the 12-item threshold
     * makes this true.
     */
    val hasSeeAll: Boolean get() = displayTotal > items.size || items.size >= 12
}
