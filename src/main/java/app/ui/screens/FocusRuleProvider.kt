/*
 * One class serves as two focus lambdas, chosen by searchActive. With 0 it maps a FocusDirection
 * to a requester. Otherwise it hands scope.d a new provider built with 0.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class FocusRuleProvider(
    private val mode: FocusRequester,
    private val targetFocus: MutableState<Boolean>,
    private val searchActive: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (searchActive) {
            0 -> {
                // Moving left goes to mode only while targetFocus is true. Any other direction, or
                // a false flag, yields FocusRequester.Default.
                val direction = value as FocusDirection?
                return if (direction == FocusDirection.Left && targetFocus.value) mode else FocusRequester.Default
            }
            else -> {
                val scope = value as FocusProperties
                @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) scope.exit = FocusRuleProvider(mode, targetFocus, 0) as (FocusDirection) -> FocusRequester
                return Unit
            }
        }
    }
}
