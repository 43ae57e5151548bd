/*
 * Bridge (not app code): the R8 name of Compose UI's TextUnit helpers; c_2.y(n) is n.sp.
 */
package s0

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object c_2 {
    fun y(value: Int): TextUnit = value.sp
}
