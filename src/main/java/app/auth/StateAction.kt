/*
 * A no-argument action on MainContent's local tools flag: it closes the tools panel. The kind only
 * tells the two uses apart (0 the back handler, 1 the tools screen's own close action); both do
 * the same.
 */
package app.auth

import androidx.compose.runtime.MutableState

class StateAction(val kind: Int, val showTools: MutableState<Any?>) : i4.a_2 {
    override fun a(): Any? {
        showTools.value = false
        return Unit
    }
}
