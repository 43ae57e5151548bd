/*
 * Bridge (not app code): Compose graphics calls of the decompiled u.C_2 whose JVM names are
 * mangled (Color, Offset and Size are value classes), so Java can't name them. u_2 is Color
 * (b = Color.Black, b(alpha, color) = color.copy(alpha)); d_2 the draw scope (e = its size,
 * o0 = drawRect with its defaults for alpha, style, colour filter and blend mode).
 */
package u

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object u_2 {
    /** Color.Black as Java holds a Color: its packed value. */
    @JvmField
    val b: Long = Color.Black.value.toLong()

    @JvmStatic
    @JvmName("b")
    fun b(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}

object d_2 {
    @JvmStatic
    @JvmName("e")
    fun e(scope: DrawScope): Size = scope.size

    @JvmStatic
    @JvmName("o0")
    fun o0(scope: DrawScope, color: Color, topLeft: Offset, size: Size, mask: Int) =
        scope.drawRect(color, topLeft, size)
}

/** W_2.a: the measure policy of foundation's Image, a leaf laid out at the minimum constraints. */
object W_2 {
    val a: androidx.compose.ui.layout.MeasurePolicy = androidx.compose.ui.layout.MeasurePolicy { _, constraints ->
        layout(constraints.minWidth, constraints.minHeight) {}
    }
}
