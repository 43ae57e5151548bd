/*
 * The selection read a card row hands its focused layer's cards: true while the row holds focus
 * and the row's index state has caught up with the focused page.
 */
package focus

import androidx.compose.runtime.IntState
import app.artwork.PagingState

class IndexLambda(
    private val focusIndex: IntState,
    private val kind: Int,
    private val focus: PagingState,
) : () -> Any? {
    override fun invoke(): Any? = focus.isPlaying() && focusIndex.intValue == focus.currentPage()
}
