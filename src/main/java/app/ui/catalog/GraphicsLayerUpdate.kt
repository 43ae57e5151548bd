/*
 * Sets a graphics layer's alpha from a captured value: variant 0 uses one minus it clamped to 0..1
 * (0.3 gives 0.7, 1.4 gives 0), others copy it unchanged.
 */
package app.ui.catalog

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerUpdate(
    private val variant: Int,
    private val alpha: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        when (variant) {
            // Variant 0 fades out as the value grows.
            0 -> scope.alpha = (1f - alpha).coerceIn(0f, 1f)
            else -> scope.alpha = alpha
        }
    }
}
