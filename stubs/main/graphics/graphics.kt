/*
 * Bridge (not app code): Shapes.rectangle is Compose's RectangleShape; ShapeType is Shape,
 * SolidBrush is SolidColor, Colors.white is Color.White and Colors.withAlpha(a, c) is c.copy(alpha = a).
 */
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Shape

object Shapes {
    val rectangle: Shape = RectangleShape
}

typealias ShapeType = Shape
typealias SolidBrush = SolidColor

object Colors {
    val white: Color = Color.White
    fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}
