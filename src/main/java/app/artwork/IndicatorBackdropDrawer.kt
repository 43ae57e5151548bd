/*
 * Paints an indicator's backdrop each time it is called with a k0.d_2 scope. It reads the fade
 * value from progress, looks up the three FilterState images and paints them in layers. The
 * background goes first, and only while the start image is missing or value is below 1. Next come
 * the start image and CardComponents.overlay, both given the same value. The end image is painted
 * last, near the bottom edge.
 */
package app.artwork

import A0.A
import A0.e
import h0.b
import h0.d
import t.d
import androidx.compose.ui.geometry.Size
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Draws the background, start and end images behind an indicator, fading the start image in with [progress]. */
class IndicatorBackdropDrawer(
    val progress: Animatable<Float, AnimationVector1D>,
    val startPainter: FilterState,
    val inset: Float,
    val backgroundPainter: FilterState,
    val endPainter: FilterState,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
        val value = (progress.d() as Number).toFloat()
        val startPainter = startPainter.image()
        val startInsetPx = scope.A(inset)
        // The background stays under the start image until value reaches 1. For example, value 0.4
        // paints both images, while value 1 with a start image paints only the start image.
        if (startPainter == null || value < 1f) {
            backgroundPainter.image()?.let {
                TileArt.drawImage(
                    scope,
                    it,
                    Size(startInsetPx, h0.f_2.b(scope.e())),
                    0L,
                    true,
                    0f,
                    false,
                    108,
                )
            }
        }
        if (startPainter != null) {
            TileArt.drawImage(
                scope,
                startPainter,
                0L,
                0L,
                false,
                value,
                false,
                94,
            )
            k0.d_2.N(
                scope,
                CardComponents.overlay,
                0L,
                0L,
                value,
                null,
                118
            )
        }
        val endPainter = endPainter.image()
        if (endPainter != null) {
            val scaled = scope.A(14)
            // If scaled is m, the end image starts at m when there is a start image and at
            // startInsetPx + m when there is not.
            val endX = if (startPainter != null) scaled else startInsetPx + scaled
            // The width is the smaller of scope.A(210) and what is left of h0.f_2.d(scope.e())
            // after endX and a trailing margin of scaled.
            val width = Math.min(scope.A(210), h0.f_2.d(scope.e()) - endX - scaled)
            val height = scope.A(64)
            // The y position is h0.f_2.b(scope.e()) - scaled - height, so the image's bottom edge
            // sits scaled above that value.
            TileArt.drawImage(
                scope,
                endPainter,
                Size(width, height),
                X4.z_2.j(endX, h0.f_2.b(scope.e()) - scaled - height),
                false,
                0f,
                true,
                48,
            )
        }
        return Unit
    }
}
