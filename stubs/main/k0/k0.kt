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
    fun F(scope: DrawScope, color: Color, topLeft: Offset, size: Size, cornerRadius: CornerRadius, style: DrawStyle, mask: Int) =
        scope.drawRoundRect(color, topLeft, size, cornerRadius, style)
}

fun g_2(width: Float, miter: Float, cap: Int, join: Int, mask: Int): Stroke = Stroke(width)
