/*
 * Waits five seconds and then hides the overlay. It does this only if, on entry, the overlay was
 * visible, had not been dismissed, the screen was not live and the session was playing.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Hides the visible overlay five seconds after it was shown while playback runs. */
internal class HideTimeoutJob(
    private val isLive: Boolean,
    private val player: PlaybackSession,
    private val visibleFlag: MutableState<Boolean>,
    private val dismissedFlag: MutableState<Boolean>,
    private val hideAction: FocusRequester
) {
    suspend fun run() {
        if (!visibleFlag.value || dismissedFlag.value) return
        if (isLive || !player.isPlaying()) return
        // The flags are checked only before the delay, so a change during the five seconds does
        // not stop the hide. Cancelling the coroutine during delay does stop it.
        delay(5_000L)
        runCatching { hideAction.requestFocus() }
        visibleFlag.value = false
    }
}
