/*
 * Raises a value from 0 to 1 over 450 ms, then drops it straight back to 0.
 */
package app.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun FadeInOutAnimation(fadeScale: Animatable<Float, AnimationVector1D>) {
    fadeScale.snapTo(0f)
    fadeScale.animateTo(1f, tween(450))
    fadeScale.snapTo(0f)
}
