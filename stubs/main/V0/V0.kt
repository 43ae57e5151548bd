/* Bridge (not app code): R8 names of Compose ui-unit (k = LayoutDirection). */
package V0

typealias k = androidx.compose.ui.unit.LayoutDirection

/** Density, whose c() is density and q() fontScale. */
typealias b_2 = androidx.compose.ui.unit.Density
fun androidx.compose.ui.unit.Density.c(): Float = density
fun androidx.compose.ui.unit.Density.q(): Float = fontScale
