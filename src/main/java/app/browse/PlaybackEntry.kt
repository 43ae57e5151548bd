/*
 * What the shell keeps for opened items. A PlaybackEntry is one item the user opened or started,
 * with its own PlaybackController (the focus to restore when it closes); the shell keeps opened
 * items as a stack (addRecentItem) and the playing one as activePlayer (startPlayer). A brand page
 * is a BrandEntry, the brand with its own controller.
 */
package app.browse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.player.ArchiveSlot
import app.ui.catalog.PlaybackController
import tv.tordanex.firetv.core.CatalogItem

typealias BrandEntry = BrandState

class PlaybackEntry(
    val item: CatalogItem,
    /** false starts from the beginning instead of the saved position (catch-up from the guide). */
    val resume: Boolean = true,
    /** The guide's catch-up slot, or null for the live stream or a title. */
    val slot: ArchiveSlot? = null,
) {
    @JvmField
    val controller = PlaybackController()

    val playback: PlaybackController get() = controller
}

/** Pushes the item onto the browse stack unless it is already on top; keeps at most three entries. */
fun addRecentItem(playbackEntries: SnapshotStateList<PlaybackEntry>, item: CatalogItem) {
            val store = playbackEntries
            // The duplicate check looks only at the entry V3.m_2.k1 returns for the store. When
            // its item key equals the new key, nothing changes; the same item further down is
            // still pushed again. A null entry or key means the item is pushed.
            val latest = store.lastOrNull()
            val key = latest?.item?.key
            if (key == item.key) {
                return
            }
            store.add(PlaybackEntry(item))
            // Trims from index 0, the oldest entry. Example: [A, B, C] plus D becomes [A, B, C, D]
            // and then [B, C, D].
            while (store.size > 3) {
                store.removeAt(0)
            }
}

/** Starts playing [item]; the shell shows the player while activePlayer holds an entry. */
fun startPlayer(
    activePlayer: MutableState<PlaybackEntry?>,
    item: CatalogItem,
    resume: Boolean = true,
    slot: ArchiveSlot? = null,
) {
    activePlayer.value = PlaybackEntry(item, resume, slot)
}

/**
 * Plays [item] as the shell's play callbacks do (PlayItemFunction): a playable item starts on
 * activePlayer (startPlayer); a series, which is never played directly, opens on the browse stack
 * (addRecentItem).
 */
fun play(activePlayer: MutableState<PlaybackEntry?>, playbackEntries: SnapshotStateList<PlaybackEntry>, item: CatalogItem) {
    if (item.isPlayable) startPlayer(activePlayer, item) else addRecentItem(playbackEntries, item)
}
