/*
 * Wraps play, handing it the tab state and opened-items list captured at construction along with
 * each item it receives.
 */
package app.browse

import P.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import tv.tordanex.firetv.core.CatalogItem

// kind only tells the call sites apart; every one plays the item
class PlayItemFunction(val state: MutableState<PlaybackEntry?>, val openedItems: SnapshotStateList<PlaybackEntry>, val kind: Int) : (CatalogItem) -> Unit {
    override fun invoke(item: CatalogItem) {
        play(state, openedItems, item)
    }
}
