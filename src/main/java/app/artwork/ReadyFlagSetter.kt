/*
 * Sets a Compose boolean state to true once, after the next frame.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

class ReadyFlagSetter(private val flag: MutableState<Boolean>) {
  suspend fun run() {
    // Waits for the next frame before raising the flag.
    withFrameNanos { }
    flag.value = true
  }
}
