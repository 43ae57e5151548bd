/*
 * Fades an alpha value to fully visible when active and to transparent otherwise, over 240 ms with
 * the shared Easing curve.
 */
package app.artwork

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal class RailAlphaAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke(active: Boolean) {
        animatable.animateTo(
            if (active) 1f else 0f,
            tween(240, easing = Easing),
        )
    }
}
