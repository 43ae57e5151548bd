/*
 * Key handler whose behaviour depends on kind. Kind 0 handles D-pad stepping, with right stepping
 * +1 and left stepping -1. Kind 1 fires the optional callback on a C key down, but only when a
 * FocusRequester is present, and returns whether it fired. Any other kind calls d() on the
 * callback, ignores any exception, and returns Unit.
 */
package app.player

import android.view.KeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyEventHandler2(val callback: Any?, val kind: Int, val target: Any?) : (Any) -> Any {
    /**
     * The secondary constructor fixes kind to 1, so target must be a FocusRequester or null.
     */
    constructor(target: FocusRequester?, callback: (() -> Unit)?) : this(callback, 1, target)

    override fun invoke(input: Any): Any = when (kind) {
        0 -> {
            // D-pad left/right is consumed; on key down it also steps the player by one
            val event = input as ComposeKeyEvent
            val ke = event.nativeKeyEvent
            val code = ke.keyCode
            if (code != KeyEvent.KEYCODE_DPAD_LEFT && code != KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Returning false leaves every key other than the D-pad unconsumed.
                false
            } else {
                if (event.type == KeyEventType.KeyDown) {
                    (callback as () -> Unit).invoke()
                    (target as VideoPlayer).step(if (code == KeyEvent.KEYCODE_DPAD_RIGHT) 1 else -1)
                }
                true
            }
        }
        1 -> {
            val event = input as ComposeKeyEvent
            val act = event.type == KeyEventType.KeyDown &&
                event.key == Key.c &&
                (target as FocusRequester?) != null
            if (act) (callback as (() -> Unit)?)?.invoke()
            act
        }
        else -> {
            try { (callback as O4.i_2).d() } catch (_: Throwable) {}
            Unit
        }
    }
}
