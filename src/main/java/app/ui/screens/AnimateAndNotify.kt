/*
 * Drives animatable to 1.0F with the spec from t.d_2.m(3200, …), then calls onFinished. If
 * animateTo throws, onFinished is skipped.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class AnimateAndNotify(
    @JvmField val animatable: Animatable<Float, AnimationVector1D>,
    @JvmField val onFinished: () -> Unit,
) : suspend (t4.y_2) -> Unit {
  override suspend fun invoke(scope: t4.y_2) {
    val target = 1.0F
    val animationSpec = t.d_2.m(3200, 0, t.z_2.c, 2)
    animatable.animateTo(target, animationSpec)
    onFinished()
  }
}
