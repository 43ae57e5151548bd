/*
 * Watches a value of the paging state and runs a fade for each new value; collectLatest cancels a
 * running fade when the value changes, so the next fade starts from the current alpha.
 */
package app.artwork

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class RailFocusCollector(
    private val state: PagingState,
    private val animatable: Animatable<Float, AnimationVector1D>,
) {
    suspend fun collect(scope: CoroutineScope) {
        val currentFocus = snapshotFlow(StateValueProvider(state, 1) as () -> Boolean)
        currentFocus.collectLatest(
            RailAlphaAnimation(animatable)::invoke,
        )
    }

}
