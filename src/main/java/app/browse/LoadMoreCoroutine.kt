/*
 * Runs retryUntilSuccess(modifier, 8); anything that call throws propagates to the caller.
 */
package app.browse

import app.ui.catalog.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

suspend fun loadMoreCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}
