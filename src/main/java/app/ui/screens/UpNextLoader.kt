/*
 * Copies each value from the library store's up-next stream into a Compose state. The call returns
 * only when the collection ends.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope

/** Mirrors the library store's up-next list into [upNextState] while the effect runs. */
class UpNextLoader(
    val session: AppSession,
    val upNextState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        session.libraryStore.upNext.collect { upNextState.value = it }
    }
}
