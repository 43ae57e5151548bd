/*
 * Returns a coroutine block that hides controls later, only while buffering and not dismissed.
 */
package app.ui.screens

import kotlinx.coroutines.CoroutineScope

fun autoStartTrailer(state: PlayerControlsState): suspend CoroutineScope.() -> Unit = {
    if (state.isBuffering() && !state.isDismissed()) {
        state.hideControlsDelayed()
    }
}
