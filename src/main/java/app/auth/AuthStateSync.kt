/*
 * The effect MainContent runs each time the auth state changes. It compares the state with the
 * one seen last; on a real change (not the first run) the tools panel closes, since it belongs to
 * the screen that was left. The state seen is then stored for the next run. It is a suspend lambda
 * in its decompiled form: invoked with the effect's scope and a continuation, it returns Unit.
 */
package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation

class AuthStateSync(
    val lastAuthState: MutableState<Any?>,
    val authState: State<*>,
    val showTools: MutableState<Any?>,
    val continuation: Continuation<*>?,
) : i4.e_2 {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val current = authState.value
        val last = lastAuthState.value
        if (last != null && last != current) {
            showTools.value = false
        }
        lastAuthState.value = current
        return Unit
    }
}
