/*
 * Draw callback that renders a number label at the left, vertically centred, reusing text layouts
 * the BadgeRenderer caches per number.
 */
package app.artwork

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import i0.b
import i0.c

// Draws the number badge twice (fill, then outline), clipped short of the right edge.
class BadgeDrawer(
    val labelPainter: BadgeRenderer,
    val number: Int,
    val inset: Dp,
    val enabledProvider: i4.a_2,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // The clip stops 0.55 × inset short of the right edge; an inset of 20.dp trims 11.dp
            // of width.
            val clipWidth = size.width - (inset * 0.55f).toPx()
            // Read on every draw, so the outline colour follows the provider's current value; the
            // cast throws if it returns a non-Boolean.
            val isEnabled = enabledProvider.a() as Boolean
            // Numbers 10 and above use dimStyle and lower ones use accentStyle; each number is
            // measured only once.
            val label = labelPainter.badgeLayouts.getOrPut(number) {
                labelPainter.measure(
                    number.toString(),
                    if (number >= 10) labelPainter.dimStyle else labelPainter.accentStyle
                )
            }
            // A 40 px tall area holding a 16 px label gives 12 px of top padding.
            val topPadding = (size.height - label.size.height) / 2.0f
            clipRect(0.0f, 0.0f, clipWidth, size.height) {
                drawText(label, i0.u_2.b, Offset(0.0f, topPadding))
                drawText(
                    label,
                    if (isEnabled) i0.u_2.c else mutedColor,
                    Offset(0.0f, topPadding),
                    drawStyle = tileShadow
                )
            }
        }
    }
}
