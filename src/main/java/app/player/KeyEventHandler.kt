/*
 * Turns remote and keyboard key events on the player screen into PlaybackSession calls and returns
 * true when an event is consumed. invoke handles Back and Escape separately. dpad maps media and
 * channel keys and, when the screen is not locked and no overlay is open, passes other keys to
 * bareTransportKey. numericInput holds the code of the last consumed key-down. Many keys pass
 * focusMemory and menuOpen to markShown.
 */
package app.player

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import tv.tordanex.firetv.core.CatalogItem
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

internal class KeyEventHandler(
    private val isLocked: Boolean,
    private val controlsVisible: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
    private val dismissAction: FocusRequester,
    private val onItemSelected: (CatalogItem) -> Unit,
    private val player: PlaybackSession,
    private val focusMemory: MutableLongState,
    private val numericInput: MutableIntState
) : (ComposeKeyEvent) -> Boolean {
    /** Back and Escape act on key-up and are always consumed. Other keys act on key-down; the key code of a
     *  consumed key-down is remembered so that its key-up is consumed too. */
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val key = event.nativeKeyEvent.keyCode
        // A Back or Escape key-down is consumed with no action. The key-up closes the controls
        // first, then the menu, and otherwise reports the current item to onItemSelected.
        if (key == KeyEvent.KEYCODE_BACK || key == KeyEvent.KEYCODE_ESCAPE) {
            if (event.type == KeyEventType.KeyUp) {
                when {
                    controlsVisible.value -> controlsVisible.value = false
                    // On a locked screen this branch is skipped, so the current item is reported
                    // even while the menu is open.
                    menuOpen.value && !isLocked -> {
                        // A failure in requestFocus is swallowed, so menuOpen is still cleared.
                        runCatching { dismissAction.requestFocus() }
                        menuOpen.value = false
                    }
                    else -> onItemSelected(player.getCurrentItem())
                }
            }
            return true
        }

        val type = event.type
        if (type == KeyEventType.KeyDown) {
            val consumed = dpad(key)
            if (consumed) {
                // This value lets the matching key-up be consumed below. The next consumed
                // key-down overwrites it.
                numericInput.intValue = key
            }
            return consumed
        }

        // Key-ups whose key-down was not consumed return false, unless their code happens to equal
        // the stored value.
        if (type == KeyEventType.KeyUp && numericInput.intValue == key) {
            // Resetting to 0 means a second key-up with the same code is not consumed.
            numericInput.intValue = 0
            return true
        }

        return false
    }

    private fun dpad(key: Int): Boolean { return when (key) {
        KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { player.togglePlayPause(); markShown(focusMemory, menuOpen); true }
        KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_PAUSE -> { player.player.setPlayWhenReady(false); markShown(focusMemory, menuOpen); true }
        KeyEvent.KEYCODE_MEDIA_NEXT -> { player.playAdjacent(1); true }
        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> { player.playAdjacent(-1); true }
        KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
            // When the session is not ready, rewind and skip-back call markShown instead. Either
            // way the key is consumed.
            if (player.isReady()) { player.seekWithBackoff(-1); true } else { markShown(focusMemory, menuOpen); true }
        }
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
            if (player.isReady()) { player.seekWithBackoff(1); true } else { markShown(focusMemory, menuOpen); true }
        }
        KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
            // Channel and page keys act only while errorMessage() is true; otherwise they return
            // false unconsumed. Up goes to the adjacent item at -1, down to +1.
            if (!player.errorMessage()) return false
            player.playAdjacent(-1); true
        }
        KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
            if (!player.errorMessage()) return false
            player.playAdjacent(1); true
        }
        KeyEvent.KEYCODE_MEDIA_PLAY -> {
            val state = player.getPlaybackState()
            // Play resumes only from PLAYING or LOADING. In any other state the key still calls
            // markShown and is consumed.
            if (state == PlaybackState.PLAYING || state == PlaybackState.LOADING) player.player.setPlayWhenReady(true)
            markShown(focusMemory, menuOpen); true
        }
        else -> {
            // All remaining keys go unconsumed while the screen is locked or the controls are
            // visible.
            if (isLocked || controlsVisible.value) return false
            if (menuOpen.value) {
                // With the menu open, focusMemory is stamped with the current System.nanoTime and
                // the key is left unconsumed.
                focusMemory.longValue = System.nanoTime(); false
            } else bareTransportKey(key)
        }
    } }

    /** Select, menu and d-pad keys while neither overlay is open. */
    private fun bareTransportKey(key: Int): Boolean {
        // Read once, so every branch below sees the same error state.
        val hasError = player.errorMessage()
        return when (key) {
            KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (player.skipOffer() != null) {
                    val offer = player.skipOffer()
                    if (offer != null) {
                        // A credits offer plays the next item when adjacentItem(1) exists.
                        // Otherwise, and for any offer without credits, playback seeks to
                        // offer.targetMs.
                        if (offer.credits && player.adjacentItem(1) != null) {
                            player.playAdjacent(1)
                        } else {
                            player.seekTo(offer.targetMs, true)
                        }
                    }
                } else {
                    // When there is an error, select still calls markShown but skips
                    // liveExtension.
                    if (!hasError) player.togglePlayPause()
                    markShown(focusMemory, menuOpen)
                }
                true
            }
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_INFO -> { markShown(focusMemory, menuOpen); true }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up and down change the item only while there is an error. Left and right do the
                // reverse: they call hdrEnhanceEnabled only while there is no error.
                if (hasError) player.playAdjacent(-1) else markShown(focusMemory, menuOpen)
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (hasError) player.playAdjacent(1) else markShown(focusMemory, menuOpen)
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (hasError) markShown(focusMemory, menuOpen) else player.seekWithBackoff(-1)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (hasError) markShown(focusMemory, menuOpen) else player.seekWithBackoff(1)
                true
            }
            else -> false
        }
    }
}
