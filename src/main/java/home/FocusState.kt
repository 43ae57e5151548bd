/*
 * Which tile of a home row holds focus. FocusIndexLambda is the per-tile callback a row remembers:
 * it records its tile's index when the tile gains focus.
 */
package home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class FocusState {
    var index by mutableIntStateOf(-1)

    fun focusedIndex(): Int = index
}

class FocusIndexLambda(private val focus: FocusState, private val index: Int, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        focus.index = index
        return Unit
    }
}
