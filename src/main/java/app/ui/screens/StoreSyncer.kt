/*
 * Suspends while ActionButtons.retryUntilSuccess runs on the held store with 8.
 */
package app.ui.screens

import app.ui.screens.PanelButtons as ActionButtons

class StoreSyncer(
    private val store: g0.o_2,
) {
    suspend fun run() {
        ActionButtons.retryUntilSuccess(store, 8)
    }
}
