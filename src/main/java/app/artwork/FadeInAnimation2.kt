/*
 * Suspends until the FilterState's sortOrder flag is true, then fades alpha to full over 220 ms
 * unless it's already there.
 */
package app.artwork

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

internal suspend fun fadeInAnimation2(alpha: Animatable<Float, *>, filter: FilterState) {
    snapshotFlow { filter.sortOrder.value }.first { loaded -> loaded }
    if (alpha.value < 1f) alpha.animateTo(1f, tween(220))
}
