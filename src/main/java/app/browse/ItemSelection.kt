/*
 * Holds a catalog item, its selected flag and an optional archive slot.
 */
package app.browse

import app.player.ArchiveSlot
import tv.tordanex.firetv.core.CatalogItem

class ItemSelection(
    val item: CatalogItem,
    val selected: Boolean,
    val meta: ArchiveSlot?,
)
