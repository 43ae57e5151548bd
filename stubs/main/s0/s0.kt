/*
 * Bridge (not app code): the R8 name of Compose UI's TextUnit helpers; c_2.y(n) is n.sp.
 */
package s0

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings

object c_2 {
    /** The settings gear icon (merged into this R8 class). */
    fun v(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Settings
    fun y(value: Int): TextUnit = value.sp
    /** n.sp from a fractional value (a letter spacing). */
    fun x(value: Double): TextUnit = value.sp
    /** The play arrow icon (merged into this R8 class). */
    fun w(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.PlayArrow
}
