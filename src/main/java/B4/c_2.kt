/*
 * A focus-change callback under its R8 name. Kind 4 (ActionButtons.withFocusHandler) reports a
 * button's focus to the screen's FocusCoordinator: the focused button's requester becomes the
 * target that focus goes back to. Kind 3 is the focus properties of a rail button
 * (ShellScreens.NavigationItem): Down goes to target and Left to arg, where given.
 */
package B4

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import app.ui.catalog.FocusCoordinator

class c_2(private val target: Any?, private val kind: Int, private val arg: Any?) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        if (kind == 3) {
            val properties = p1 as FocusProperties
            if (target != null) properties.down = target as FocusRequester
            if (arg != null) properties.left = arg as FocusRequester
            return Unit
        }
        if ((p1 as FocusState).isFocused) (target as FocusCoordinator).playback = arg as FocusRequester
        return Unit
    }
}
