/*
 * Advances a scroll counter once per frame until the visible window covers the end of a section
 * range, then raises a finished flag.
 */
package app.artwork

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

internal class RailFillScroller(
    private val state: PagingState,
    private val visibleCount: Int,
    private val sectionsFlow: State<IntRange>,
    private val scrollState: MutableIntState,
    private val finishedFlow: MutableState<in Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a card row's effect (app.compose.clip.cardRow). */
    override suspend fun invoke(scope: CoroutineScope) = fill(scope)

    @OptIn(ExperimentalComposeApi::class)
    suspend fun fill(scope: CoroutineScope) {
        // The step is read once, so a change in loading state during the fill keeps the first
        // step.
        val fillStep = if (state.isLoading) 2 else 3
        // Advance one step per frame until the visible window reaches the end of the range.
        while (true) {
            val targetPage = maxOf(
                sectionsFlow.value.first,
                state.currentPage().coerceIn(0, visibleCount) - 1,
            )
            // The range and page are re-read on each pass. With range 0..10 and currentPage 3,
            // targetPage is 2; with step 3 the counter goes 0, 3, 6, 9 and stops at 9, because 9 +
            // 2 - 1 reaches 10.
            if (scrollState.intValue + targetPage - 1 >= sectionsFlow.value.last) {
                break
            }
            coroutineContext.monotonicFrameClock.withFrameNanos { }
            scrollState.intValue = scrollState.intValue + fillStep
        }
        finishedFlow.value = true
    }

}
