/*
 * When not hidden, clears the selected tab before retrying the requester; when hidden it does
 * nothing.
 */
package app.browse

import P.MutableState
import app.ui.catalog.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

suspend fun resetSearchCoroutine(hidden: Boolean, modifier: FocusRequester, state: MutableState<Tab?>) {
    if (!hidden) {
        state.value = null
        retryUntilSuccess(modifier, 8)
    }
}
