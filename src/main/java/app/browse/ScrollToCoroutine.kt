/*
 * Suspends until retryUntilSuccess, given the requester and a fixed 8, returns.
 */
package app.browse

import app.ui.catalog.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

suspend fun scrollToCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}
