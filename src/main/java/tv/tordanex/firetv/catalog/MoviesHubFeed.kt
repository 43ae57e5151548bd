/*
 * Holds a movies hub feed for one dayKey: an optional featured item plus rows that can be looked
 * up by id.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

data class MoviesHubFeed(
    val dayKey: String,
    val featured: CatalogItem?,
    val rows: List<MoviesHubRow>,
) {
    /**
     * True only with no featured item and no rows; rows that hold no items still count as content.
     */
    val isEmpty: Boolean get() = featured == null && rows.isEmpty()

    /**
     * Returns the first row whose id matches, or null.
     */
    fun rowById(id: String): MoviesHubRow? = rows.firstOrNull { it.id == id }

    companion object {
        val Empty = MoviesHubFeed(dayKey = "", featured = null, rows = emptyList())
    }
}
