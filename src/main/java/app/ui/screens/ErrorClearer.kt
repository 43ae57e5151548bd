/*
 * Clears an error 2.6 s after seeing one, removing whatever value is present at that moment.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private class ErrorClearer(
    private val errorState: MutableState<String?>,
) {
    suspend fun clear() {
        if (errorState.value != null) {
            kotlinx.coroutines.delay(2600)
            errorState.value = null
        }
    }
}
