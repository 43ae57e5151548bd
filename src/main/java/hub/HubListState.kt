/*
 * Scroll positions of a hub: the vertical list and, per shelf id, each shelf's horizontal row.
 * Remembered per kind by the browse screen, so a hub hidden behind a See all grid comes back at
 * the same spot.
 */
package hub

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tv.tordanex.firetv.core.CatalogKind

class HubListState {
    val list = LazyListState()
    private val rows = HashMap<String, LazyListState>()

    fun rowState(shelfId: String): LazyListState = rows.getOrPut(shelfId) { LazyListState() }
}

@Composable
fun rememberHubListState(kind: CatalogKind): HubListState = remember(kind) { HubListState() }
