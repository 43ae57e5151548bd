/*
 * Delayed Compose int write; cancelling during the wait skips the write entirely.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Waits 320 ms, then publishes [content] to [key].
 */
suspend fun delayedStateUpdate(content: Int, key: MutableIntState) {
    delay(320L)
    key.intValue = content
}
