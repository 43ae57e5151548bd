/*
 * Turns key presses on the search panel into changes to the shared SearchUiState. Only key-down
 * events count, and the return value says whether the event was consumed. Arrow and select keys go
 * through mutateSearch with a SearchDirection plus all the callbacks and states. Up from a top
 * row, or Back on an empty keyboard query, instead flags exitRequested and calls onDismiss.
 * Backspace, space, letters and digits edit the query directly.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class SearchKeyHandler(
    val uiState: MutableState<SearchUiState>,
    val focus: MutableState<*>,
    val selection: MutableState<*>,
    val onDismiss: (() -> Unit)?,
    val onSubmit: (() -> Unit)?,
    val onInfo: (Any?) -> Unit,
    val onPlay: (Any?) -> Unit,
    val items: List<*>,
) : (KeyEvent) -> Boolean {

    override fun invoke(it: KeyEvent): Boolean {
        val event = it.nativeKeyEvent
        // Key-up and other event types return false, so they are never consumed here.
        if (it.type != KeyEventType.KeyDown) return false
        val nk = it.key
        // Bundles the constructor's callbacks, states and items into one call, so each branch
        // below supplies only the direction.
        fun dispatch(dir: SearchDirection) { mutateSearch(onSubmit, items, onDismiss, onInfo, onPlay, uiState, focus, selection, dir) }
        if (nk == Key.DirectionUp) {
            val s0 = uiState.value
            // Up from the first row of keys or results leaves the search panel.
            if (s0.zone == SearchZone.Keys && s0.keyRow == 0) {
                // The exit flag is written before onDismiss runs, so the dismiss callback already
                // sees the exit request in the state.
                uiState.value = s0.copy(exitRequested = true)
                onDismiss?.invoke()
            } else if (s0.zone == SearchZone.Grid && s0.gridRow == 0) {
                uiState.value = s0.copy(exitRequested = true)
                onDismiss?.invoke()
            } else dispatch(SearchDirection.Up)
            return true
        }
        if (nk == Key.DirectionDown) { dispatch(SearchDirection.Down); return true }
        if (nk == Key.DirectionLeft) { dispatch(SearchDirection.Left); return true }
        if (nk == Key.DirectionRight) { dispatch(SearchDirection.Right); return true }
        // The remote's center button and both Enter keys all map to Select.
        if (nk == Key.DirectionCenter || nk == Key.Enter || nk == Key.NumPadEnter) { dispatch(SearchDirection.Select); return true }
        if (nk == Key.Back || nk == Key.Escape) {
            val s0 = uiState.value
            // Back on the keyboard with an empty query leaves the search panel.
            if (s0.zone == SearchZone.Keys && s0.query.isEmpty()) {
                uiState.value = s0.copy(exitRequested = true)
                onDismiss?.invoke()
            } else dispatch(SearchDirection.Back)
            return true
        }
        if (nk == Key.Backspace) {
            val s = uiState.value
            // On an empty query Backspace returns false, so the event is left unconsumed.
            if (s.query.isNotEmpty()) uiState.value = s.copy(query = s.query.dropLast(1)) else return false
            return true
        }
        if (nk == Key.Spacebar) {
            val s = uiState.value
            // The query is capped at 60 characters; a space at 60 returns false.
            if (s.query.length < 60) uiState.value = s.copy(query = s.query + " ") else return false
            return true
        }
        // Keys that produce no character give 0, which is neither a letter nor a digit, so they
        // fall through to false.
        val ch = event.unicodeChar.toChar()
        if (ch.isLetterOrDigit()) {
            val s = uiState.value
            // Letters are stored lowercased, so "A" becomes "a". At 60 characters the character is
            // dropped, but the key still returns true.
            if (s.query.length < 60) uiState.value = s.copy(query = s.query + ch.lowercaseChar())
            return true
        }
        return false
    }
}
