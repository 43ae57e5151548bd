/*
 * Small blocks under their R8 name, chosen by kind: 12 is a frame callback that only marks that a
 * frame passed (ActionButtons.retryUntilSuccess waits for one before each focus attempt); 13 is
 * the focus properties of ActionButtons.applyFocusModifier's group, which itself takes no focus,
 * only its children do.
 */
package E4

import androidx.compose.ui.focus.FocusProperties

class l_2(private val kind: Int) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        if (kind == 13) (p1 as FocusProperties).canFocus = false
        return Unit
    }
}
