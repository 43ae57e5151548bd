/*
 * Keeps overlay visibility in step with the overlay text and moves focus to the matching target on
 * each change, retrying the request through requestFocusWithRetry.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.focus.requestFocusWithRetry

/**
 * Shows the overlay and focuses [focusWhenOnline] while a text is set; once the
 * text is cleared, hides the overlay and focuses [focusWhenOffline].
 */
class OverlayVisibilityUpdater(
    private val focusWhenOnline: FocusRequester,
    private val focusWhenOffline: FocusRequester,
    private val overlayText: MutableState<String?>,
    private val overlayVisible: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (overlayText.value != null) {
            overlayVisible.value = true
            requestFocusWithRetry(focusWhenOnline, 8)
        } else if (overlayVisible.value) {
            overlayVisible.value = false
            requestFocusWithRetry(focusWhenOffline, 8)
        }
    }
}
