/* Bridge (not app code): R8 names of Compose foundation's RoundedCornerShape. */
package E

import androidx.compose.foundation.shape.RoundedCornerShape

/** e_2 is RoundedCornerShape; k_2 its top-start corner, whose a(size, density) is toPx. */
typealias e_2 = RoundedCornerShape
val androidx.compose.foundation.shape.CornerBasedShape.k_2: androidx.compose.foundation.shape.CornerSize get() = topStart
fun androidx.compose.foundation.shape.CornerSize.a(size: androidx.compose.ui.geometry.Size, density: androidx.compose.ui.unit.Density): Float =
    toPx(size, density)
