/*
 * Jumps the given list to its first item at once, with no scroll animation.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState

class SessionStarter(
    private val sessionManager: LazyListState,
) {
    suspend operator fun invoke() {
        sessionManager.scrollToItem(0)
    }
}
