/*
 * One retryUntilSuccess call with the requester and 8 is its whole body.
 */
package app.browse

import app.ui.catalog.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

suspend fun prefetchCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}
