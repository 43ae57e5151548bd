/*
 * Delegates entirely to retryUntilSuccess with the given requester and a fixed 8.
 */
package app.browse

import app.ui.catalog.tryRequestFocus as retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun graphicsLayerCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}

/** Java callers (BackPressHandler) launch it on their scope through this. */
fun launchGraphicsLayerCoroutine(scope: CoroutineScope, modifier: FocusRequester) = scope.launch { graphicsLayerCoroutine(modifier) }
