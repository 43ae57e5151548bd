/*
 * Focus helper for screens that show a control and focus it at once: the same retried request as
 * app.ui.catalog.tryRequestFocus, under the name these screens call it by.
 */
package app.ui.focus

import androidx.compose.ui.focus.FocusRequester
import app.ui.catalog.tryRequestFocus

suspend fun requestFocusWithRetry(requester: FocusRequester, times: Int): Boolean = tryRequestFocus(requester, times)

/** The same request in the receiver form the browse coroutines call. */
suspend fun FocusRequester.retryUntilSuccess(times: Int): Boolean = tryRequestFocus(this, times)
