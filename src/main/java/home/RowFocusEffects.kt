/*
 * The launched effects of a card row (app.compose.clip.cardRow) that follow its PagingState:
 * FocusSyncEffect copies each new focused page into the row's index state, which the row created
 * once from the page it started on; FocusWatchEffect mirrors whether the row holds focus into the
 * flag that widens its focused layer's range (VisibleRangeCalculator).
 */
package home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.artwork.PagingState
import app.artwork.StateValueProvider
import kotlinx.coroutines.CoroutineScope

class FocusSyncEffect(
    private val focus: PagingState,
    private val focusIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        snapshotFlow(StateValueProvider(focus, 4) as () -> Int).collect { focusIndex.intValue = it }
    }
}

class FocusWatchEffect(
    private val focus: PagingState,
    private val hasFocus: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        snapshotFlow(StateValueProvider(focus, 5) as () -> Boolean).collect { hasFocus.value = it }
    }
}
