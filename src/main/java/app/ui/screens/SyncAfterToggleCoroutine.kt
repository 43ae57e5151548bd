/*
 * Coroutine body that calls retryUntilSuccess (ActionButtons' retried focus request) with the held FocusRequester and 8
 * when Trakt or Simkl is enabled; with both off it returns at once.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import focus.retryUntilSuccess
import kotlinx.coroutines.CoroutineScope

class SyncAfterToggleCoroutine(
    private val traktEnabled: Boolean,
    private val simklEnabled: Boolean,
    private val syncState: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (traktEnabled || simklEnabled) {
            retryUntilSuccess(syncState, 8)
        }
    }
}
