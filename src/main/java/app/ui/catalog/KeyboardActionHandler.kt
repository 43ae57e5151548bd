/*
 * Callback that runs onAction when invoked: always for kinds 0 to 3, otherwise only when
 * FocusState.b() is true.
 */
package app.ui.catalog

import g0.b
import androidx.compose.ui.focus.FocusState

/** Runs [onAction]; kinds above 3 run it only when the received state reports true. */
class KeyboardActionHandler(
    @JvmField val onAction: i4.a_2,
    @JvmField val kind: Int,
) : i4.c_2 {
    override fun invoke(value: Any?): Any? {
        // Any kind outside 0..3, negatives included, casts value to FocusState.
        when (kind) {
            0, 1, 2, 3 -> onAction.a()
            else -> {
                val state = value as FocusState
                if (state.b()) {
                    onAction.a()
                }
            }
        }
        return Unit
    }
}
