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

/** The animation as the job SeekBarState.seekTo launches. */
class ProgressAnimator(
    private val owner: SeekBarState,
    private val fraction: Float,
    private val steps: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = ProgressAnimator(owner, fraction, steps)
}
