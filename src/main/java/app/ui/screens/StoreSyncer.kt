/*
 * Suspends while ActionButtons.retryUntilSuccess runs on the held store with 8.
 */
package app.ui.screens

import app.ui.catalog.ActionButtons
import androidx.compose.ui.focus.FocusRequester

class StoreSyncer(
    private val store: FocusRequester,
) {
    suspend fun run() {
        ActionButtons.retryUntilSuccess(store, 8)
    }
}
