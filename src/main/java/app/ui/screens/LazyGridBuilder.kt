/*
 * Builds a lazy catalog grid from the list in mode and handles a tile's focus changes. When
 * state.a() is true, the handler cancels any pending job, sets focusedState and launches
 * FocusGainedTask with target. Otherwise it replaces the pending job with a newly launched
 * FocusLostTask, so only the latest one is ever kept.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import g0.a
import app.lambdas.ItemSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import androidx.compose.foundation.lazy.LazyListState

internal class LazyGridBuilder(
    private val mode: MutableState<List<CatalogItem>>,
    private val kind: CatalogKind,
    private val onItemClick: (CatalogItem) -> Unit,
    private val onItemLongClick: (CatalogItem) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        val scope = receiver as LazyGridScope
        // Read once, so the count, keys, content types and item content all use the same list
        // snapshot.
        val list = mode.value
        scope.items(
            count = list.size,
            key = ListItemLambda(ItemSelector(21), 3, list) as (Int) -> Any,
            contentType = ListItemLambda(ItemSelector(22), 4, list) as (Int) -> Any?,
            itemContent = X.a_2(true, 699646206, ItemContentLambda(list, kind, onItemClick, onItemLongClick, 2)),
        )
    }
}

internal class FocusChangeHandler(
    private val scope: CoroutineScope,
    private val pendingJob: MutableState<Job?>,
    private val focusedState: MutableState<Boolean>,
    private val target: LazyListState,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.a()) {
            pendingJob.value?.cancel(null)
            pendingJob.value = null
            focusedState.value = true
            scope.launch(block = FocusGainedTask(target, null))
        } else {
            pendingJob.value?.cancel(null)
            // The job is stored so that the next focus change can cancel it before it completes.
            pendingJob.value = scope.launch(block = FocusLostTask(focusedState, null))
        }
    }
}
