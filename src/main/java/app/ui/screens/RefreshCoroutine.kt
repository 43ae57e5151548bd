/*
 * Suspends in ActionButtons.retryUntilSuccess on its focus requester, passing 8.
 */
package app.ui.screens

import app.ui.catalog.retryUntilSuccess

private class RefreshCoroutine(
    private val repository: androidx.compose.ui.focus.FocusRequester
) {
    suspend fun invoke() {
        retryUntilSuccess(this.repository, 8)
    }
}
