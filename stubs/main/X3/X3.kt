/*
 * Bridge (not app code): the R8 package X3 names Compose ui-geometry's builders; a_2.f is Size(w, h)
 * and a_2.b CornerRadius(x, y).
 */
package X3

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size

object a_2 {
    fun f(width: Float, height: Float): Size = Size(width, height)
    fun b(x: Float, y: Float): CornerRadius = CornerRadius(x, y)
    /** m(a, b) is compareValues(a, b) on two Ints. */
    @JvmStatic
    fun m(a: Int, b: Int): Int = a.compareTo(b)
}
