/*
 * Bridge (not app code): R8 name of Compose foundation's RoundedCornerShapeKt as the decompiled
 * code calls it (f_2.a(dp) = RoundedCornerShape(dp)).
 */
package E

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object f_2 {
    fun a(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
