/*
 * Draws the focus glow for catalog tiles, scaled by density and sizeScale and faded by glowAlpha.
 * That state is read on every draw, so animating it repaints the effect.
 */
package app.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class GlowDrawer(
    private val density: Float,
    private val sizeScale: Float,
    private val glowAlpha: State<Float>,
    private val kind: Int,
) {
    // Kinds 0 and 1 paint the glass glow behind; any other kind paints a frame over the content.
    operator fun invoke(scope: DrawScope) {
        when (kind) {
            0, 1 -> scope.drawCenterGlow()
            else -> (scope as ContentDrawScope).drawFrameGlow()
        }
    }

    private fun DrawScope.drawCenterGlow() {
        val cornerRadiusPx = 5f * density * sizeScale
        drawRoundRect(
            color = androidx.compose.ui.graphics.lerp(tvGlassBase, tvGlassHighlight, glowAlpha.value),
            cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
        )

        if (glowAlpha.value > 0f) {
            // The halo grows from 3 to 6 units as alpha goes from 0 to 1; with density 2, scale 1
            // and alpha 0.5 it is 9 px wide, inset 4.5 px, with a radius of 10 - 4.5 = 5.5 px.
            val haloWidth = (glowAlpha.value * 3f + 3f) * density * sizeScale
            // Strokes are centred on the path, so insetting by half the width and shrinking the
            // size by the full width keeps the halo inside the bounds.
            val inset = haloWidth / 2
            val haloRadius = (cornerRadiusPx - inset).coerceAtLeast(0f)
            drawRoundRect(
                color = tvEffectGlow.copy(alpha = glowAlpha.value),
                topLeft = Offset(inset, inset),
                size = Size(size.width - haloWidth, size.height - haloWidth),
                cornerRadius = CornerRadius(haloRadius, haloRadius),
                style = Stroke(width = haloWidth),
            )
        }
    }

    private fun ContentDrawScope.drawFrameGlow() {
        // Content is drawn first so the frame paints on top; the scope must be a ContentDrawScope
        // or the cast in invoke throws.
        drawContent()
        if (glowAlpha.value > 0f) {
            val cornerRadiusPx = density * 6f * sizeScale
            // Thickness scales with alpha: density 2, scale 1 and alpha 0.5 give a 12 px radius
            // and a 6 px frame.
            val thickness = glowAlpha.value * cornerRadiusPx.coerceAtLeast(3f)
            val inset = thickness / 2f
            drawRoundRect(
                color = Color.White.copy(alpha = glowAlpha.value),
                topLeft = Offset(inset, inset),
                size = Size(size.width - thickness, size.height - thickness),
                cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
                style = Stroke(width = thickness),
            )
        }
    }
}
