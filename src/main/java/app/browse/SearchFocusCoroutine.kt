/*
 * Either clears the controller's finished flag or waits on the controller with a requester picked
 * from the current tab.
 */
package app.browse

import androidx.compose.runtime.MutableState
import app.ui.catalog.PlaybackController
import androidx.compose.ui.focus.FocusRequester

suspend fun searchFocusCoroutine(
    clearSearch: Boolean,
    controller: PlaybackController,
    searchFocus: FocusRequester,
    defaultFocus: FocusRequester,
    state: MutableState<Tab?>
) {
    if (clearSearch) {
        controller.finished = false
    } else {
        // A null tab or any non-SEARCH tab uses defaultFocus.
        val target = if (state.value == Tab.SEARCH) searchFocus else defaultFocus
        controller.awaitFinish(target)
    }
}
