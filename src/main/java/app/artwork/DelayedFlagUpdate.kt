/*
 * Delayed Boolean state write; if the coroutine is cancelled during the wait, nothing is written.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits 540 ms, then publishes [content] to [stateFlow].
 */
suspend fun delayedFlagUpdate(content: Boolean, stateFlow: MutableState<Boolean>) {
    delay(540L)
    stateFlow.value = content
}
