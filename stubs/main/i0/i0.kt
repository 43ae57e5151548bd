/* Bridge (not app code): the R8 name of Compose graphics' RectangleShapeKt (a = RectangleShape). */
package i0

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color

object p_2 {
    val a: Shape = RectangleShape
}

/* Compose graphics' Path (K) and its Android implementation AndroidPath (i_2, a = internalPath). */
typealias K = androidx.compose.ui.graphics.Path
typealias i_2 = androidx.compose.ui.graphics.AndroidPath
val androidx.compose.ui.graphics.AndroidPath.a: android.graphics.Path get() = internalPath

/** Color constants (b Black, c White) and b(alpha, color), the colour at that alpha. */
object u_2 {
    val b: Color = Color.Black
    val c: Color = Color.White
    fun b(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}
