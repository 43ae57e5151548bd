/*
 * Adapts an Animatable to a graphicsLayer block, so the layer reads the animated value whenever
 * the block runs.
 */
package app.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Mode 0 drives the layer's scale from [scale]; any other mode drives its alpha. */
class GraphicsLayerScale(private val scale: Animatable<Float, AnimationVector1D>, private val mode: Int) :
    (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (mode) {
            0 -> {
                // Both axes get the same value, so mode 0 scales evenly about the layer's centre.
                graphicsLayer.scaleX = this@GraphicsLayerScale.scale.value
                graphicsLayer.scaleY = this@GraphicsLayerScale.scale.value
            }
            else -> graphicsLayer.alpha = scale.value
        }
    }
}
