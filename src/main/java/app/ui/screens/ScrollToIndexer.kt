/*
 * Animates the scroll value to index over 340 ms. A negative index leaves the scroll where it is.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private class ScrollToIndexer(
    private val index: Int,
    private val scrollState: Animatable<Float, AnimationVector1D>,
) {
    suspend fun scroll() {
        if (index >= 0) scrollState.animateTo(index.toFloat(), tween(340, easing = t.z_2.b))
    }
}
