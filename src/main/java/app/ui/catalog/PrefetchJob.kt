/*
 * Passes the focus requester and 8 to ActionButtons.retryUntilSuccess.
 */
package app.ui.catalog

import androidx.compose.ui.focus.FocusRequester

suspend fun PrefetchJob(element: FocusRequester) {
    retryUntilSuccess(element, 8)
}
