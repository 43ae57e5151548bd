/*
 * Picks one of five focus requesters from the constructor's isLive value and three shared state
 * flags, then passes it to ActionButtons.retryUntilSuccess with a limit of 8. Along the way it can
 * rewrite playingFlag, so the result of a later sync depends on this one.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.catalog.ActionButtons

/** Moves focus to the requester that matches the current player state. */
internal class PlayerStateSync(
    private val isLive: Boolean,
    private val liveSource: FocusRequester,
    private val retrySource: FocusRequester,
    private val nextSource: FocusRequester,
    private val previousSource: FocusRequester,
    private val idleSource: FocusRequester,
    private val liveFlag: MutableState<Boolean>,
    private val playingFlag: MutableState<Boolean>,
    private val pendingFlag: MutableState<Boolean>
) {
    suspend fun sync() {
        // isLive takes priority over every state flag and leaves all of them unchanged.
        if (isLive) {
            ActionButtons.retryUntilSuccess(liveSource, 8)
            return
        }
        if (liveFlag.value) {
            playingFlag.value = true
            ActionButtons.retryUntilSuccess(retrySource, 8)
        } else if (pendingFlag.value) {
            // playingFlag picks the direction and is then cleared. For example, with playingFlag
            // true the first call targets nextSource, and a repeat call with pendingFlag still set
            // targets previousSource.
            val source = if (playingFlag.value) nextSource else previousSource
            playingFlag.value = false
            ActionButtons.retryUntilSuccess(source, 8)
        } else {
            ActionButtons.retryUntilSuccess(idleSource, 8)
        }
    }
}
