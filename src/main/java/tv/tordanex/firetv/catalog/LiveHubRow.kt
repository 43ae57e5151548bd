/*
 * Hub row whose painted items may be fewer than the total it reports, with both derived values
 * computed on each read.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/**
 * One ordered row for the live hub. `id` is used by [LiveHubFeed.rowById].
 * `items` is the painted subset; `totalCount` is the full count the row represents.
 */
data class LiveHubRow(
    val id: String,
    val title: String,
    val items: List<CatalogItem>,
    val subtitle: String? = null,
    /** Total items this row represents — null means "same as items.size". */
    val totalCount: Int? = null,
) {
    /**
     * Falls back to the painted count: 5 items with a null totalCount give 5, while a totalCount
     * of 40 gives 40, which makes hasSeeAll true even with only 10 items painted.
     */
    val displayTotal: Int get() = totalCount ?: items.size

    /**
     * Whether the row offers a "see all" entry: true when the total exceeds
     * the painted [items] or when the painted slice holds at least 12 items.
     */
    val hasSeeAll: Boolean get() = displayTotal > items.size || items.size >= 12
}
