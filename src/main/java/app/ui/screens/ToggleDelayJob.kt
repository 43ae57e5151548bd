/*
 * Mirrors visibleState into loadingState, waiting 48 ms after each change before calling b() on
 * one of two focus requesters; runCatching catches any exception from that call.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import g0.b
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class ToggleDelayJob(
    private val visibleState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val closeable: FocusRequester,
    private val fallbackCloseable: FocusRequester,
) {
    suspend fun run() {
        if (!visibleState.value) {
            // When hidden but not loading, run returns at once with no delay and no call.
            if (loadingState.value) {
                loadingState.value = false
                delay(48)
                runCatching { fallbackCloseable.b() }
            }
            return
        }
        loadingState.value = true
        delay(48)
        runCatching { closeable.b() }
    }
}
