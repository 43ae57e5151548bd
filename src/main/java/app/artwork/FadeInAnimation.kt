/*
 * Animates a float Animatable to 1 with a 220 ms tween, starting from whatever value it currently
 * holds.
 */
package app.artwork

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeInAnimation(
  private val state: Animatable<Float, AnimationVector1D>,
) {
  suspend fun run() {
    state.animateTo(1f, tween(220))
  }
}
