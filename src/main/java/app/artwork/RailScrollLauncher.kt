/*
 * Forwards changes of a paging-state value to the scroll state after a delay; with collectLatest a
 * new value cancels the pending write, so only a value that stays put gets written.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class RailScrollLauncher(
    private val state: PagingState,
    private val baseDelayMillis: Int,
    private val scrollState: MutableIntState,
) {
    suspend fun launch(scope: CoroutineScope) {
        val currentFocus = snapshotFlow(StateValueProvider(state, 2) as () -> Int)
        currentFocus.collectLatest(
            RailScrollAnimation(baseDelayMillis, scrollState)::invoke,
        )
    }

}
