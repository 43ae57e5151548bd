/* Bridge (not app code): the R8 name of Compose foundation's RoundedCornerShapeKt: f_2.a is CircleShape, f_2.a(percent) a RoundedCornerShape. */
package E

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

object f_2 {
    val a: RoundedCornerShape = CircleShape
    fun a(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)
}
