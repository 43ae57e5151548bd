/*
 * Builds focus-property callbacks around one target requester: kinds 0 and 1 configure a
 * FocusProperties receiver, and any other kind maps a FocusDirection to a requester.
 */
package app.browse

import g0.FocusDirection
import g0.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import g0.a
import g0.b
import g0.c
import g0.d

class FocusPropertiesLambda(val target: FocusRequester, val kind: Int) : i4.c_2 {
    override fun invoke(o1: Any?): Any? {
        when (kind) {
            0 -> {
                val focusProperties = o1 as FocusProperties
                focusProperties.c(target)
                return Unit
            }
            1 -> {
                val focusProperties = o1 as FocusProperties
                // Kind 1 installs a new instance with kind 2, whose else branch then answers each
                // direction using this same target.
                focusProperties.d(FocusPropertiesLambda(target, 2))
                return Unit
            }
            else -> {
                // Directions 3..6 go to the target, any other falls back to the shared requester
                val value = (o1 as FocusDirection).a
                return if (FocusDirection.a(value, 5) || FocusDirection.a(value, 6) || FocusDirection.a(value, 3) || FocusDirection.a(value, 4)) target else FocusRequester.b
            }
        }
    }
}
