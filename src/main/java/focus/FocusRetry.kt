/*
 * The retried focus request (app.ui.catalog.tryRequestFocus) under the name the focus routines
 * of the screens call it by.
 */
package focus

import androidx.compose.ui.focus.FocusRequester
import app.ui.catalog.tryRequestFocus

suspend fun retryUntilSuccess(requester: FocusRequester, times: Int): Boolean = tryRequestFocus(requester, times)
