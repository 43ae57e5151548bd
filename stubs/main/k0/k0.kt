/*
 * Bridge (not app code): the R8 package k0 names Compose ui-graphics' draw scope; d_2.F is
 * DrawScope.drawRoundRect with its defaults (mask) and g_2 a Stroke of the given width.
 */
package k0

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke

object d_2 {
    /** drawRect(color, topLeft, size, alpha, style, …) with its defaults for the bits set in mask. */
    fun N(scope: DrawScope, color: Color, topLeft: Any?, size: Any?, alpha: Float, style: DrawStyle?, mask: Int) = scope.run {
        val origin = if (mask and 2 != 0 || topLeft !is Offset) Offset.Zero else topLeft
        drawRect(
            color,
            origin,
            if (mask and 4 != 0 || size !is Size) this.size.offsetSize(origin) else size,
            if (mask and 8 != 0) 1f else alpha,
            if (mask and 16 != 0 || style == null) androidx.compose.ui.graphics.drawscope.Fill else style,
        )
    }

    private fun Size.offsetSize(offset: Offset): Size = Size(width - offset.x, height - offset.y)

    fun F(scope: DrawScope, color: Color, topLeft: Offset, size: Size, cornerRadius: CornerRadius, style: DrawStyle, mask: Int) =
        scope.drawRoundRect(color, topLeft, size, cornerRadius, style)
}

fun g_2(width: Float, miter: Float, cap: Int, join: Int, mask: Int): Stroke = Stroke(width)
