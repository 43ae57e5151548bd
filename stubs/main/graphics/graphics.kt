/*
 * Bridge (not app code): Shapes.rectangle is Compose's RectangleShape.
 */
package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object Shapes {
    val rectangle: Shape = RectangleShape
}
