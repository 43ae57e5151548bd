/*
 * Holds one serializable catalog record and derives display and identity values from its mostly
 * nullable fields. Whether a row is an episode decides its playability, its episode label and
 * whether it can be collapsed to its parent show. Artwork, badges, label and key are recomputed on
 * every access rather than stored.
 */
package tv.tordanex.firetv.core

import kotlinx.serialization.Serializable
import tv.tordanex.firetv.catalog.posterCornerBadgesFor

/**
 * A single entry in the catalog.
 */
@Serializable
data class CatalogItem(
    val id: String,
    val title: String,
    val kind: CatalogKind,
    val categoryId: String? = null,
    val imageUrl: String? = null,
    val plot: String? = null,
    val containerExtension: String? = null,
    val year: Int? = null,
    val releaseDate: String? = null,
    val rating: Double? = null,
    val added: Long? = null,
    val genre: String? = null,
    val backdrop: String? = null,
    val tmdbId: String? = null,
    val logoUrl: String? = null,
    val season: Int? = null,
    val episodeNum: Int? = null,
    val durationSecs: Int? = null,
    val tag: String? = null,
    val quality: String? = null,
    val hdr: Boolean = false,
    val country: String? = null,
    val videoCodec: String? = null,
    val audioLabel: String? = null,
    val seriesTitle: String? = null,
    val rawName: String? = null,
    val hasArchive: Boolean = false,
) {
    /**
     * A SERIES row counts as an episode if it carries a season, an episode number or a series
     * title; a bare show row has none of them.
     */
    val isEpisode: Boolean get() = kind == CatalogKind.SERIES && (season != null || episodeNum != null || seriesTitle != null)

    /** Everything except a series row is playable; episodes are playable too. */
    val isPlayable: Boolean get() = kind != CatalogKind.SERIES || isEpisode

    /**
     * Collapses an episode row back to its parent show: the category id becomes
     * the show id and the series title (or the episode title) becomes the title.
     */
    fun asSeries(): CatalogItem {
        if (!isEpisode) return this
        // A missing or blank category id leaves the episode unchanged, since there is no parent id
        // to use.
        val parent = categoryId?.takeIf(String::isNotBlank) ?: return this
        return copy(
            id = parent,
            title = seriesTitle ?: title,
            categoryId = null,
            season = null,
            episodeNum = null,
            durationSecs = null,
            seriesTitle = null,
            containerExtension = null,
            plot = null,
        )
    }

    /**
     * Blank URLs become null before rewriteArtworkUrl is called, so it only ever receives
     * non-blank input.
     */
    val art: String? get() = imageUrl?.takeIf { it.isNotBlank() }?.let(::rewriteArtworkUrl)

    /**
     * The set drops duplicates and keeps first-insertion order, so a quality "4K" and a corner
     * badge "4K" appear only once.
     */
    val badges: List<String> get() = buildSet {
        quality?.let { add(it) }
        if (hdr) add("HDR")
        videoCodec?.let { add(it) }
        audioLabel?.let { add(it) }
        posterCornerBadgesFor(this@CatalogItem).forEach { add(it) }
    }.toList()

    /**
     * A missing season defaults to 1 and a missing episode number shows "?", so season null with
     * episodeNum 3 gives "S1 · E3".
     */
    val episodeLabel: String? get() = if (!isEpisode) null else "S${season ?: 1} · E${episodeNum ?: "?"}"

    /**
     * The lowercased kind prefix keeps equal ids of different kinds apart, so kind SERIES with id
     * "42" gives "series:42".
     */
    val key: String get() = kind.name.lowercase() + ":" + id
}
