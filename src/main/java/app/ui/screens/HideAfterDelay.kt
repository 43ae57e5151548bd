package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Clears the label state after a short delay.
fun hideAfterDelay(label: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    delay(64L)
    label.value = false
}
