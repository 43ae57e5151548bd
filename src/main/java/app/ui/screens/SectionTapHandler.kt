/*
 * Routes a tap on a section to one of three callbacks. On the hero, index 0 plays state.item when
 * it is LIVE or playable, and any other tap opens it. On a rail, a tap either opens the rail
 * through onQueryAction or opens the tapped item. Other section types, or a missing item, do
 * nothing.
 */
package app.ui.screens

import app.artwork.HeroSection
import app.artwork.PlaybackTracks
import app.artwork.Rail
import app.artwork.RailItemInfo
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

internal class SectionTapHandler(
    private val state: ItemLookupState,
    private val onQueryAction: (String, String) -> Unit,
    private val onItemAction: (CatalogItem) -> Unit,
    private val onPlayAction: (CatalogItem) -> Unit,
) : (RailItemInfo, Int) -> Unit {
    override fun invoke(section: RailItemInfo, index: Int) {
        when (section) {
            is HeroSection -> {
                val item = state.item ?: return
                if (index == 0 && (item.kind == CatalogKind.LIVE || item.isPlayable)) {
                    onPlayAction(item)
                } else {
                    onItemAction(item)
                }
            }
            is Rail -> {
                // Rail items sit at indices 0 to count-1. So when seeAll is set, a tap at index
                // count (10 on a 10-item rail) passes the rail key and title instead of an item.
                if (section.seeAll != null && index == section.count) {
                    onQueryAction(section.key, section.title)
                } else {
                    // A rail key with no entry in itemsById, or an index past the end of its
                    // items, ends the tap quietly.
                    val item = (state.itemsById[section.key] as PlaybackTracks?)?.items?.getOrNull(index) ?: return
                    onItemAction(item)
                }
            }
            else -> {}
        }
    }
}
