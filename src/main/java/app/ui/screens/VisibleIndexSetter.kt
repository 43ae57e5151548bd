/*
 * Records an item's index as the current one when that item gains focus; losing focus changes
 * nothing.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class VisibleIndexSetter(
    private val index: Int,
    private val indexState: MutableState<Int>,
) {
    operator fun invoke(state: FocusState) {
        if (state.isFocused) {
            indexState.value = index
        }
    }
}
