/*
 * A suspending wrapper that scrolls the held grid state to its first item.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState

class ResourceSyncer(
    private val syncer: LazyGridState,
) {
    suspend fun run() {
        syncer.scrollToItem(0)
    }
}
