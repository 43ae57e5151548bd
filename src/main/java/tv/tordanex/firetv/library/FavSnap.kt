/*
 * Keeps a favorited catalog card as a serializable record of display fields, storing its kind as
 * an integer ordinal. The private catalogKind getter turns that ordinal back into a CatalogKind,
 * and both key and toItem go through it, so an unknown ordinal still gives a usable key and item.
 */
package tv.tordanex.firetv.library

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.tmdbIdOrNull

/** Serializable snapshot of a favorited card - display data only, no play URL. */
@Serializable
data class FavSnap(
    val id: String,
    val title: String,
    val kind: Int,                    // CatalogKind ordinal
    val categoryId: String? = null,
    val imageUrl: String? = null,
    val plot: String? = null,
    val backdrop: String? = null,
    val containerExtension: String? = null,
    val year: Int? = null,
    val rating: Double? = null,
    val genre: String? = null,
    val season: Int? = null,
    val episodeNum: Int? = null,
    val durationSecs: Int? = null,
    val tag: String? = null,
    val quality: String? = null,
    val hdr: Boolean = false,
    val seriesTitle: String? = null,
    val tmdbId: String? = null,
    val logoUrl: String? = null
) {
    // Out-of-range kind falls back to MOVIES.
    private val catalogKind: CatalogKind
        get() {
            // Resolved on every read, not cached; a negative ordinal or one at or past
            // entries.size also lands on MOVIES.
            val all = CatalogKind.entries
            return if (kind in all.indices) all[kind] else CatalogKind.MOVIES
        }

    /**
     * Computed rather than stored, so serialization skips it; with a kind whose name is MOVIES and
     * id "42" this gives "movies:42".
     */
    val key: String get() = "${catalogKind.name.lowercase()}:$id"

    /**
     * Renames while mapping: backdrop fills backdrops, episodeNum fills episode, and the stored
     * tmdbId string goes through tmdbIdOrNull.
     */
    fun toItem() = CatalogItem(
        id = id, title = title, kind = catalogKind, categoryId = categoryId,
        imageUrl = imageUrl, plot = plot, containerExtension = containerExtension,
    year = year, rating = rating, genre = genre, backdrop = backdrop,
    tmdbId = tmdbIdOrNull(tmdbId), logoUrl = logoUrl,
    season = season, episodeNum = episodeNum,
    durationSecs = durationSecs, tag = tag, quality = quality, hdr = hdr, seriesTitle = seriesTitle,
        )
}
