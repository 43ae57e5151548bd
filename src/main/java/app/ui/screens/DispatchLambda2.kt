/*
 * Each instance takes one argument and acts on target according to kind. Kind 0 is a
 * DisposableEffect body that sets a Boolean state true while the effect is active and false on
 * dispose. Kind 1 is a key handler that fires an optional callback on Up. Any other kind forwards
 * a Boolean to a PointerInteropFilter's disallowIntercept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.screens

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerInteropFilter

/** One callback body shared by three small callbacks; [kind] selects which one this instance is. */
class DispatchLambda2(val kind: Int, var target: Any?) : (Any?) -> Any? {

    /**
     * Creates the pointer variant with no target; until target is set, invoke does nothing.
     */
    constructor() : this(2, null)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as DisposableEffectScope
                val shown = target as MutableState<Boolean>
                shown.value = true
                // Returns the DisposableEffectResult whose dispose resets the state to false.
                return scope.onDispose { shown.value = false }
            }
            1 -> {
                val event = arg as KeyEvent
                // Only a key-down of DirectionUp is consumed; it returns true even when target is
                // null.
                return if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                    (target as (() -> Unit)?)?.invoke()
                    true
                } else {
                    false
                }
            }
            else -> {
                val disallowIntercept = arg as Boolean
                (target as PointerInteropFilter?)?.disallowIntercept = disallowIntercept
                return Unit
            }
        }
    }
}
