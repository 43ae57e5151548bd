/*
 * A no-argument action that closes a panel by setting its local flag to false. The kind only tells
 * the uses apart (0 MainContent's back handler and 1 the tools screen's own close action, both on
 * the tools flag; 13 IptvLineSaver closing the add-service form); all do the same.
 */
package app.auth

import androidx.compose.runtime.MutableState

class StateAction(val kind: Int, val showTools: MutableState<Any?>) : i4.a_2 {
    override fun a(): Any? {
        showTools.value = false
        return Unit
    }
}
