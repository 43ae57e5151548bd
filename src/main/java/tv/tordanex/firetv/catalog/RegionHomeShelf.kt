/*
 * Describes a home shelf for one catalog kind and decides which regions, categories and items it
 * matches through substring needles.
 */
package tv.tordanex.firetv.catalog

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

data class RegionHomeShelf(
    val id: String,
    val title: String,
    val kind: CatalogKind,
    val needles: List<String>,
    val subtitle: String? = null,
    val regions: Set<ContentRegion> = emptySet(),
) {
    /**
     * An empty regions set makes the shelf apply to every region.
     */
    fun appliesTo(region: ContentRegion): Boolean =
        regions.isEmpty() || region in regions

    fun matchesCategory(category: XtreamCategory): Boolean {
        val hay = category.matchHay
        // Each needle is uppercased before searching; an empty needle list never matches.
        return needles.isNotEmpty() && needles.any { hay.contains(it.uppercase()) }
    }

    fun matchesItem(item: CatalogItem): Boolean {
        // Title and genre are joined and uppercased, so item matching ignores case; a null genre
        // leaves only a trailing space.
        val hay = "${item.title} ${item.genre.orEmpty()}".uppercase()
        return needles.isNotEmpty() && needles.any { hay.contains(it.uppercase()) }
    }
}

/**
 * Shelves are the same when their ids are equal; shelvesForFilter drops every copy of the pinned
 * 4K shelf this way before putting it first.
 */
fun RegionHomeShelf.isSameShelf(other: RegionHomeShelf): Boolean = other.id == id
