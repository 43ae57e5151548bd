/*
 * Bridge (not app code): the made-up names the home's decompiled field code gives Compose's
 * shapes: Rounded.of(radius) is RoundedCornerShape(radius.dp), CornerShape its base type.
 */
package shapes

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

typealias CornerShape = CornerBasedShape

object Rounded {
    fun of(radius: Float): CornerBasedShape = RoundedCornerShape(radius.dp)
}
