/*
 * Decides whether an editorial shelf applies to a category or a catalog item by checking it
 * against its needle lists. Category and genre checks look for each upper-cased needle in
 * upper-cased text, title checks use normalized title needles, and shelves whose id starts with
 * fr- use titles only.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamCategory

/**
 * Une rangée éditoriale ciblée.
 */
data class CatalogShelfDef(
    val id: String,
    val title: String,
    val needles: List<String>,
    /** Needles comparés au titre seul ; pour les rangées fr-, seuls ceux-ci sont utilisés. */
    val titleNeedles: List<String> = emptyList(),
    val subtitle: String? = null,
    val minRating: Pair<Double, Double>? = null,
    val scope: CatalogShelfScope = CatalogShelfScope.BOTH,
) {
    /**
     * The form the home shelf tables use: category needles, a tagline shown as the subtitle, an
     * optional rating range and the kind of items the shelf holds. Collection keeps positional
     * calls with a needle list on the primary constructor.
     */
    constructor(
        id: String,
        title: String,
        categoryNeedles: Collection<String> = emptyList(),
        titleNeedles: List<String> = emptyList(),
        tagline: String? = null,
        ratingRange: Pair<Double, Double>? = null,
        kind: CatalogShelfScope = CatalogShelfScope.BOTH,
    ) : this(id, title, categoryNeedles.toList(), titleNeedles, tagline, ratingRange, kind)

    fun matchesCategory(category: XtreamCategory): Boolean {
        if (needles.isEmpty()) return false
        val hay = category.matchHay
        return needles.any { hay.contains(it.uppercase()) }
    }

    /**
     * An fr- shelf that has title needles ignores genre; otherwise a genre hit wins before titles
     * are tried.
     */
    fun matchesItem(item: CatalogItem): Boolean {
        return if (id.startsWith("fr-") && titleNeedles.isNotEmpty()) {
            matchesItemTitle(item)
        } else {
            matchesItemGenre(item) || matchesItemTitle(item)
        }
    }

    fun matchesItemGenre(item: CatalogItem): Boolean {
        if (needles.isEmpty()) return false
        // A null or empty genre never matches, so such items fall back to title matching in
        // matchesItem.
        val genre = item.genre?.uppercase().orEmpty()
        if (genre.isEmpty()) return false
        return needles.any { genre.contains(it.uppercase()) }
    }

    fun matchesItemTitle(item: CatalogItem): Boolean {
        if (titleNeedles.isEmpty()) return false
        val needles = normalizedTitleNeedlesFor(this)
        if (id.startsWith("fr-")) {
            return titleMatchesNormalizedNeedles(item.title, needles)
        }
        if (titleMatchesNormalizedNeedles(item.title, needles)) return true
        val raw = item.rawName
        // The raw name is tried only when it differs from the title ignoring case, which avoids a
        // repeated match.
        if (!raw.isNullOrBlank() && raw.uppercase() != item.title.uppercase()) {
            return titleMatchesNormalizedNeedles(raw, needles)
        }
        return false
    }
}
