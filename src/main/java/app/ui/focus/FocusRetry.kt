/*
 * Focus helper for screens that show a control and focus it at once: each round waits for the
 * next frame, then asks the requester for focus, until one request goes through without throwing
 * (a requester whose node is not attached yet throws) or the rounds run out.
 */
package app.ui.focus

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun requestFocusWithRetry(requester: FocusRequester, times: Int): Boolean {
    repeat(times) {
        withFrameNanos { }
        if (runCatching { requester.requestFocus() }.isSuccess) {
            return true
        }
    }
    return false
}
