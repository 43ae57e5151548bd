/*
 * Holds one day's optional featured item and its rows, with lookup by row id.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/** Series hub feed for one day: an optional featured item plus its rows. */
data class SeriesHubFeed(
    val dayKey: String,
    val featured: CatalogItem?,
    val rows: List<SeriesHubRow>,
) {
    /**
     * A feed whose rows all hold no items is still not empty.
     */
    val isEmpty: Boolean get() = featured == null && rows.isEmpty()

    fun rowById(id: String): SeriesHubRow? = rows.find { it.id == id }

    companion object {
        val Empty = SeriesHubFeed(dayKey = "", featured = null, rows = emptyList())
    }
}
