/*
 * Decides whether and how to animate the shared scale and fade values each time the caller runs it
 * again, using visible as a first-run flag.
 */
package app.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The first run only marks [visible] as `true` and plays nothing.
 *
 * On later runs, when [loop] is set, [PulseScaleAnimation] on [pulseScale] and
 * [FadeInOutAnimation] on [fadeScale] are launched side by side; otherwise [pulseScale]
 * plays a single, smaller pulse in place.
 */
internal suspend fun CoroutineScope.PulseLoopEffect(
    loop: Boolean,
    pulseScale: Animatable<Float, AnimationVector1D>,
    visible: MutableState<Boolean>,
    fadeScale: Animatable<Float, AnimationVector1D>,
) {
    // The caller must pass a state that starts false and keep it across runs, or the first-run
    // skip never happens.
    if (!visible.value) {
        // Avoid the effect on first emit
        visible.value = true
        return
    }
    // Both launches run at the same time in the receiver scope, and this function returns without
    // waiting for them.
    if (loop) {
        launch { PulseScaleAnimation(pulseScale) }
        launch { FadeInOutAnimation(fadeScale) }
    } else {
        pulseScale.snapTo(1f)
        pulseScale.animateTo(1.15f, spring(dampingRatio = 0.5f, stiffness = 1500f))
        pulseScale.animateTo(1f, spring(dampingRatio = 1f, stiffness = 1500f))
    }
}
