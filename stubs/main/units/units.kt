/*
 * Bridge (not app code): TextUnits.sp(n) is n.sp, as the home's decompiled field code builds it.
 */
package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object TextUnits {
    fun sp(value: Int): TextUnit = value.sp
}
