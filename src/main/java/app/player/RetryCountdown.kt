/*
 * Counts down from 8 once per second, publishing each value, then clears the count and switches to
 * phase 1.
 */
package app.player

import kotlinx.coroutines.delay

internal suspend fun VideoPlayer.runRetryCountdown() {
    var remaining = 8
    while (remaining > 0) {
        setRemaining(remaining)
        delay(1000)
        remaining -= 1
    }
    setRemaining(null)
    setPhase(1)
}
