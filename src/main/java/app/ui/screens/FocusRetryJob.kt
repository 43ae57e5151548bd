/*
 * Retries the given focus requester through ActionButtons.retryUntilSuccess with 8, and does
 * nothing when no requester was supplied.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import app.ui.catalog.retryUntilSuccess

class FocusRetryJob(
    private val resource: FocusRequester?,
) {
    suspend fun run() {
        if (resource != null) retryUntilSuccess(resource, 8)
    }
}
