/*
 * Moves a SeekBarState smoothly toward a target fraction using a Compose tween.
 */
package app.artwork

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

/**
 * Animates the owner's position from its current value to [fraction],
 * taking [steps] milliseconds.
 */
private suspend fun ProgressAnimator(
    owner: SeekBarState,
    fraction: Float,
    steps: Int
) {
    // Starting from the current position avoids a visible jump, and every animated frame is pushed
    // back through jumpTo.
    val from = owner.positionState.floatValue
    animate(
        initialValue = from,
        targetValue = fraction,
        animationSpec = tween(durationMillis = steps, easing = focusBorder)
    ) { value, _ -> owner.jumpTo(value) }
}
