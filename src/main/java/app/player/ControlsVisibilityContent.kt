/*
 * Composable content for the player overlay's controls. It reads the expanded flag, builds two
 * remembered callbacks over shared state, and passes them to playerControls along with the session
 * and focus requesters.
 */
package app.player

import app.auth.ToggleAction
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import timing.TimestampAction

/** Player controls shown inside the overlay's animated visibility. */
internal class ControlsVisibilityContent(
    private val player: PlaybackSession,
    private val hidden: Boolean,
    private val onPlay: FocusRequester,
    private val onPause: FocusRequester,
    private val expanded: MutableState<Boolean>,
    private val shownAt: MutableLongState,
    private val toggled: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading expanded.value here makes this content recompose when the flag changes.
        val isExpanded = expanded.value
        // Without keys, each action is created once per composition and keeps the state objects
        // seen on the first composition.
        val onShown = remember { TimestampAction(2, shownAt) }
        val onToggle = remember { ToggleAction(3, toggled) }
        // hidden is inverted here, so playerControls receives true when the controls are not
        // hidden.
        playerControls(
            player,
            !hidden,
            isExpanded,
            this.onPlay,
            this.onPause,
            onShown,
            onToggle
        )
    }
}
