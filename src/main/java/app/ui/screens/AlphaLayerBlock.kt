/*
 * Sets the layer's alpha from a state as a graphics-layer block. Reading the state inside the
 * block lets changes update the layer without recomposing, and both kinds apply the same alpha.
 */
package app.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(
    val alpha: State<Float>,
    val kind: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (kind) {
            0 -> graphicsLayer.alpha = alpha.value
            else -> {
                graphicsLayer.alpha = alpha.value
            }
        }
    }
}
