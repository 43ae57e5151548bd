/*
 * Writes 1 after the next frame, then 2 a frame later; cancellation between the two frames leaves
 * the value at 1.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

/**
 * Sets [requestKey] to 1 and then to 2, each after waiting for the next frame.
 */
suspend fun CoroutineScope.twoStepPulse(requestKey: MutableIntState) {
    withFrameNanos { }
    CardHighlight
    requestKey.intValue = 1
    withFrameNanos { }
    CardHighlight
    requestKey.intValue = 2
}
