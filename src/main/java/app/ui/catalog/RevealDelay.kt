/*
 * Clears the reveal flag at once when not requested; otherwise sets it true after 160 ms.
 */
package app.ui.catalog

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun RevealDelay(animationCount: Boolean, animationLength: MutableState<Boolean>) {
    if (!animationCount) {
        animationLength.value = false
        return
    }
    delay(160)
    if (animationCount) {
        animationLength.value = true
    }
}
