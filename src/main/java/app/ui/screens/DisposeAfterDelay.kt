/*
 * Hides the software keyboard when one is available, then calls retryUntilSuccess on the focus
 * requester with 8 as its argument.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.focus.retryUntilSuccess

class DisposeAfterDelay(
    private val onStartCallback: SoftwareKeyboardController?,
    private val listState: FocusRequester,
) {
    suspend operator fun invoke() {
        onStartCallback?.hide()
        listState.retryUntilSuccess(8)
    }
}
