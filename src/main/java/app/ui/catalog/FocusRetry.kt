/*
 * Focus requests that may come before their target is laid out: tryRequestFocus asks the
 * requester up to `times` times, waiting one frame before each attempt, and says whether one took;
 * retryUntilSuccess is the name the browse coroutines call it by.
 */
package app.ui.catalog

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun tryRequestFocus(requester: FocusRequester, times: Int): Boolean {
    repeat(times) {
        withFrameNanos { }
        if (runCatching { requester.requestFocus() }.isSuccess) return true
    }
    return false
}

suspend fun retryUntilSuccess(requester: FocusRequester, times: Int): Boolean = tryRequestFocus(requester, times)
