/*
 * Turns a four-string form callback into a coroutine that runs AddCustomCredentialJob in the
 * session's scope, with a StateAction bound to the shared status state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import app.auth.AddCustomCredentialJob
import app.auth.StateAction
import kotlinx.coroutines.launch

class IptvLineSaver(
    private val repository: AppSession,
    private val status: MutableState<Any?>,
) : (String, String, String, String) -> Unit {
    override fun invoke(
        name: String,
        server: String,
        userName: String,
        pass: String,
    ) {
        repository.scope.launch {
            // The argument order differs from invoke: the name moves to last, after the password.
            AddCustomCredentialJob(repository, server, userName, pass, name, StateAction(13, status)).invoke(this)
        }
    }
}
