/*
 * Where focus was before a layer took it: restore() hands it back to that requester. The player
 * screen's actions call restore() once a tuned channel's layer closes.
 */
package tv.tordanex.firetv.ui.components

import androidx.compose.ui.focus.FocusRequester

class FocusMemory(private val requester: FocusRequester) {
    /** Puts focus back where it was; a requester no longer in the tree is ignored. */
    fun restore() {
        runCatching { requester.requestFocus() }
    }
}
