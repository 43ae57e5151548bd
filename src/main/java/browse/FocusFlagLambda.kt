/*
 * The focus callback of the home's text field (searchField, kind 7): it writes whether the field
 * now has focus into the field's remembered flag, which its fill and border follow.
 */
package browse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusFlagLambda(private val kind: Int, private val flag: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        flag.value = (p as FocusState).isFocused
        return Unit
    }
}
