/*
 * Wraps open so each catalog item received is opened against the shared list of opened items.
 */
package app.browse

import Z.SnapshotStateList
import app.shell.open
import tv.tordanex.firetv.core.CatalogItem

// kind only tells the call sites apart; every one opens the item
class OpenItemFunction(val openedItems: SnapshotStateList<CatalogItem>, val kind: Int) : (CatalogItem) -> Unit {
    override fun invoke(item: CatalogItem) {
        open(openedItems, item)
    }
}
