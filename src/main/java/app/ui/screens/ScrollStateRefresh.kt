/*
 * Calls retryUntilSuccess on the wrapped FocusRequester with an argument of 8.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import app.ui.catalog.retryUntilSuccess

internal class ScrollStateRefresh(private val scrollState: FocusRequester) {
    suspend operator fun invoke() { retryUntilSuccess(scrollState, 8) }
}
