/* Bridge (not app code): R8 names of Compose ui-unit (k = LayoutDirection). */
package V0

typealias k = androidx.compose.ui.unit.LayoutDirection

/** Density's c() is density and q() fontScale. */
fun androidx.compose.ui.unit.Density.c(): Float = density
fun androidx.compose.ui.unit.Density.q(): Float = fontScale

/** Constraints as y0.E_2 hands them on: h is maxWidth, g maxHeight. */
object a_2 {
    fun pack(constraints: androidx.compose.ui.unit.Constraints): Long =
        (constraints.maxWidth.toLong() shl 32) or (constraints.maxHeight.toLong() and 0xFFFFFFFFL)
    fun h(packed: Long): Int = (packed ushr 32).toInt()
    fun g(packed: Long): Int = packed.toInt()
}
