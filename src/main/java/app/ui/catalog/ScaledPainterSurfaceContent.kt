/*
 * Draws a decorative tinted icon centred in the caller's Box and scales it with a shared
 * Animatable, so an animation such as PulseScaleAnimation enlarges the glyph without changing the
 * space it takes up.
 */
package app.ui.catalog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.tv.material3.Icon

class ScaledPainterSurfaceContent(
    private val fraction: Dp,
    private val scale: Animatable<Float, AnimationVector1D>,
    private val painter: ImageVector,
    private val tint: Color,
) {
    @Composable
    fun BoxScope.Content() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // remember keyed on scale keeps one GraphicsLayerScale for each Animatable; the scale
            // is applied at the layer after size, so at 1.35 a 48.dp icon draws at about 65.dp
            // while still measuring 48.dp.
            Icon(
                imageVector = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(fraction * 0.48f)
                    .graphicsLayer(remember(scale) { GraphicsLayerScale(scale, 0) }),
                tint = tint,
            )
        }
    }
}
