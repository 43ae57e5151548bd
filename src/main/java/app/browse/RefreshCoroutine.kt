/*
 * Its only work is retryUntilSuccess on the given requester, argument 8.
 */
package app.browse

import app.ui.catalog.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

suspend fun refreshCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}
