/*
 * Wraps open so each catalog item received is opened against the shared list of opened items.
 */
package app.browse

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.browse.addRecentItem as open
import tv.tordanex.firetv.core.CatalogItem

// kind only tells the call sites apart; every one opens the item
class OpenItemFunction(val openedItems: SnapshotStateList<PlaybackEntry>, val kind: Int) : (CatalogItem) -> Unit {
    override fun invoke(item: CatalogItem) {
        open(openedItems, item)
    }
}
