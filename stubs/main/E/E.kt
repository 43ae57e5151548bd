/*
 * Bridge (not app code): R8 name of Compose foundation's RoundedCornerShapeKt as the decompiled
 * code calls it: f_2.a(dp) = RoundedCornerShape(dp), f_2.a(percent) = RoundedCornerShape(percent)
 * and the value f_2.a = CircleShape.
 */
package E

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object f_2 {
    val a: RoundedCornerShape = CircleShape
    fun a(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
    fun a(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)
}

/** e_2 is RoundedCornerShape; k_2 its top-start corner, whose a(size, density) is toPx. */
typealias e_2 = RoundedCornerShape
val androidx.compose.foundation.shape.CornerBasedShape.k_2: androidx.compose.foundation.shape.CornerSize get() = topStart
fun androidx.compose.foundation.shape.CornerSize.a(size: androidx.compose.ui.geometry.Size, density: androidx.compose.ui.unit.Density): Float =
    toPx(size, density)
