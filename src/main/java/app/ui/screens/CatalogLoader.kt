/*
 * Follows the grid's first visible index, turns each value into an item window with ItemRangeFlow,
 * drops repeated windows, and sends each new window to VisibleRangeCollector. This call suspends
 * until its coroutine is cancelled.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.viewmodel.AppViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import tv.tordanex.firetv.core.CatalogItem

class CatalogLoader(
    private val itemsState: MutableState<List<CatalogItem>>,
    private val repository: LazyGridState,
    private val context: Context,
    private val viewModel: AppViewModel,
) {
    suspend operator fun invoke() {
        // Returns right away if the list is empty when called. A list that is filled later is not
        // picked up by this call.
        if (itemsState.value.isEmpty()) return
        // snapshotFlow emits again each time the grid's first visible index changes.
        val firstVisibleIndex = snapshotFlow { repository.firstVisibleItemIndex }
        // Maps the first visible index to a window of at most 16 items
        flow { firstVisibleIndex.collect(ItemRangeFlow(this, itemsState)) }
            .distinctUntilChanged()
            .collect(VisibleRangeCollector(itemsState, context, viewModel))
    }
}
