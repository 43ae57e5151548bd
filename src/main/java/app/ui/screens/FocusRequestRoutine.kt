/*
 * Suspends until retryUntilSuccess finishes with the focus requester and 8; the scope argument is
 * ignored.
 */
package app.ui.screens

import focus.retryUntilSuccess
import androidx.compose.ui.focus.FocusRequester

class FocusRequestRoutine(
    @JvmField val focusRequester: FocusRequester,
) : suspend (t4.y_2) -> Unit {
  override suspend fun invoke(scope: t4.y_2) {
    retryUntilSuccess(focusRequester, 8)
  }
}
