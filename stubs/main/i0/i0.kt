/* Bridge (not app code): the R8 name of Compose graphics' RectangleShapeKt (a = RectangleShape). */
package i0

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object p_2 {
    val a: Shape = RectangleShape
}
