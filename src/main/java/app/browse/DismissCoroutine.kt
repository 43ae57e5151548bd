/*
 * Delegates to retryUntilSuccess with the requester and 8, nothing else.
 */
package app.browse

import app.ui.catalog.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

suspend fun dismissCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}
