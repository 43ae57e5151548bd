/*
 * The profile screen's start-up task: once the grid is laid out, focus goes to the first avatar
 * tile (retried while the tile is not attached yet).
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import app.ui.focus.requestFocusWithRetry
import kotlinx.coroutines.CoroutineScope

class ProfileFocusTask(
    private val focusRequester: FocusRequester,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requestFocusWithRetry(focusRequester, 10)
    }
}
