/*
 * Plays one pulse on a scale value: from 1 it springs with a bounce toward 1.35, then returns to 1
 * without overshoot.
 */
package app.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun PulseScaleAnimation(scale: Animatable<Float, AnimationVector1D>) {
    scale.snapTo(1f)
    scale.animateTo(1.35f, spring(dampingRatio = 0.5f, stiffness = 1500f))
    scale.animateTo(1f, spring(dampingRatio = 1f, stiffness = 1500f))
}
