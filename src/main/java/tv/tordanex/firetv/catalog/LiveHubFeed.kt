/*
 * Immutable live hub snapshot for a day key, whose rows callers look up by id or check for
 * emptiness.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem

/** One full snapshot — all rows in order + featured hero. */
data class LiveHubFeed(
    val dayKey: String,
    val featured: CatalogItem?,
    val rows: List<LiveHubRow>,
) {
    /**
     * Only true when there is neither a featured item nor any row.
     */
    val isEmpty: Boolean get() = featured == null && rows.isEmpty()

    /**
     * Linear scan in row order, so with duplicate ids the first row wins.
     */
    fun rowById(id: String): LiveHubRow? = rows.firstOrNull { it.id == id }

    companion object {
        val Empty = LiveHubFeed(dayKey = "", featured = null, rows = emptyList())
    }
}
