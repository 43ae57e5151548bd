/*
 * Frame-paced sequence: observers of the int state see 1 on one frame and 2 on the following
 * frame.
 */
package app.artwork

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

/**
 * Sets [requestKey] to 1 and then to 2, each after waiting for the next frame.
 */
suspend fun CoroutineScope.twoStepToggle(requestKey: MutableIntState) {
    // withFrameNanos suspends until the next frame is produced, so each write waits for it.
    withFrameNanos { }
    CardHighlight
    requestKey.intValue = 1
    withFrameNanos { }
    CardHighlight
    requestKey.intValue = 2
}
