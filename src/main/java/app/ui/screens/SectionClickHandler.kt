/*
 * Routes a click on a home screen section to the right action, given the section type and the
 * clicked index. Hero clicks act on the first item. Brand clicks pick a brand, and row clicks look
 * the item up in the catalog snapshot.
 */
package app.ui.screens

import app.ui.home.BrandSection
import app.artwork.HeroSection
import app.artwork.PlaybackTracks
import app.ui.home.HomeSection
import app.ui.home.RowKind
import app.ui.home.RowSection
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class SectionClickHandler(
    val items: Array<CatalogItem?>,
    val brands: List<StreamingBrand>,
    val onBrandSelected: (StreamingBrand) -> Unit,
    val cache: CatalogSnapshot,
    val onSearchRequest: (String) -> Unit,
    val onItemPlay: (CatalogItem) -> Unit,
    val onItemInfo: (CatalogItem) -> Unit,
) : (HomeSection, Int) -> Unit {

    override fun invoke(s: HomeSection, i: Int) {
        when (s) {
            is HeroSection -> items[0]?.let { if (i == 0) onItemPlay(it) else onItemInfo(it) }
            is BrandSection -> brands.getOrNull(i)?.let { onBrandSelected(it) }
            is RowSection -> {
                // A row key missing from the snapshot, or an index past its items, leaves item
                // null, and only the "see all" tile can still act.
                val sec = cache.lookup[s.key] as PlaybackTracks?
                val item = sec?.items?.getOrNull(i)
                val seeAll = s.seeAll
                // The slot at [count] is the "see all" tile of the row.
                if (seeAll != null && i == s.count) onSearchRequest(seeAll)
                else item?.let { if (s.kind == RowKind.Continue || it.kind == CatalogKind.LIVE) onItemPlay(it) else onItemInfo(it) }
            }
        }
    }
}
