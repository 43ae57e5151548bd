/*
 * Frame-paced loop that steps an offset toward the end of a range, rereading the range on each
 * pass so changes made during the loop take effect.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

/**
 * Advances [offset] by 2 or 3 once per frame until it reaches the end of [visibleRange],
 * then sets [finished].
 */
suspend fun CoroutineScope.retryLoop(
    rowState: RowState,
    visibleRange: MutableState<IntRange>,
    offset: MutableIntState,
    finished: MutableState<Boolean>
) {
    val step = if (rowState.compact) 2 else 3

    while (true) {
        val first = visibleRange.value.first
        // Exits once offset + first - 1 reaches last; for the range 1..10 with step 3, offset goes
        // 0, 3, 6, 9, 12 and stops.
        if (offset.intValue + first - 1 >= visibleRange.value.last) break
        withFrameNanos { }
        offset.intValue = offset.intValue + step
    }

    finished.value = true
}
