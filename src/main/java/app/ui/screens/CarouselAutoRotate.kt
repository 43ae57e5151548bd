/*
 * Moves a carousel's active index forward on a fixed delay until the given scope stops being
 * active.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Advances [activeIdx] every 9 seconds while the carousel is not focused. */
class CarouselAutoRotate(
    val scope: CoroutineScope,
    val frames: List<*>,
    val activeIdx: MutableState<Int>,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(focused: Boolean) {
        // When the carousel is focused this returns at once, so no rotation is started.
        if (focused) return
        while (scope.isActive) {
            delay(9_000)
            // The index wraps, so with 3 frames it goes 2 → 0.
            activeIdx.value = (activeIdx.value + 1) % frames.size
        }
    }
}
