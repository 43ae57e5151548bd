/*
 * Delegates entirely to retryUntilSuccess with the given requester and a fixed 8.
 */
package app.browse

import app.ui.catalog.retryUntilSuccess
import g0.FocusRequester

suspend fun graphicsLayerCoroutine(modifier: FocusRequester) {
    retryUntilSuccess(modifier, 8)
}
