/*
 * Closes the player as a (CatalogItem) -> Unit callback: it clears activePlayer, then either
 * records the item or stops the first playback it can find.
 */
package app.browse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import app.ui.catalog.PlaybackController as FocusMemory

internal class PlayerCloser(
    private val playbackEntries: SnapshotStateList<PlaybackEntry>,
    private val activePlayer: MutableState<PlaybackEntry?>,
    private val playback: FocusMemory,
    private val activeBrands: MutableState<BrandEntry?>,
) : (CatalogItem) -> Unit {
    override fun invoke(item: CatalogItem) {
        activePlayer.value = null
        // With an empty list and a non-LIVE item, the item is recorded as a series. Otherwise
        // stop() goes to the last entry's playback, else the active brand's, else the held
        // FocusMemory; for example, a LIVE item with no entries and no brand stops the
        // FocusMemory.
        if (playbackEntries.isEmpty() && item.kind != CatalogKind.LIVE) {
            addRecentItem(
                playbackEntries = playbackEntries,
                item = item.asSeries(),
            )
        } else {
            (
                playbackEntries.lastOrNull()?.playback
                    ?: activeBrands.value?.getState()
                    ?: playback
            ).stop()
        }
    }
}
