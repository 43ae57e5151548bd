/*
 * Turns playback on or off according to enabled. Turning off calls a0(0f) and V(false) on the
 * player if there is one, then marks the controls inactive and hidden and the controller inactive.
 * Turning on sets loading, cancels the previous session job if there is one, scrolls the overlay
 * list to its first item, then suspends in awaitFinish until it returns.
 */
package app.ui.screens

import N1.V
import N1.a0
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.catalog.PlaybackController
import kotlinx.coroutines.Job
import androidx.compose.foundation.lazy.LazyListState

class PlaybackToggle(
    private val enabled: Boolean,
    private val overlay: LazyListState,
    private val controller: PlaybackController,
    private val closeable: FocusRequester,
    private val playerState: PlayerControlsState,
    private val loadingState: MutableState<Boolean>,
    private val sessionState: MutableState<Job?>,
) {
    suspend fun run() {
        if (!enabled) {
            val player = playerState.player
            if (player != null) {
                player.a0(0f)
                player.V(false)
            }
            playerState.setPlaying(false)
            playerState.setDismissed(false)
            controller.finished = false
            return
        }
        loadingState.value = true
        sessionState.value?.cancel()
        overlay.scrollToItem(0)
        controller.awaitFinish(closeable)
    }
}
