/*
 * Writes a scroll position after the base delay plus 180 ms; cancelling during the wait drops that
 * write.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal class RailScrollAnimation(
    private val baseDelayMillis: Int,
    private val scrollState: MutableIntState,
) {
    suspend operator fun invoke(position: Int) {
        delay(baseDelayMillis.toLong() + 180L)
        scrollState.intValue = position
    }
}
