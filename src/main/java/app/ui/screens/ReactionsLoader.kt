/*
 * Copies each value from the library store's reactions stream into a Compose state. The call
 * returns only when the collection ends.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope

/** Mirrors the library store's reactions into [reactionsState] while the effect runs. */
class ReactionsLoader(
    val session: AppSession,
    val reactionsState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        session.libraryStore.reactions.collect { reactionsState.value = it }
    }
}
