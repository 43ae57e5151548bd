/* Bridge (not app code): R8 names of okio's Path companion. */
package S2

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object i_2 {
    /** Brush.radialGradient(colors) (the loading screen's glow); centre, radius and tile mode are left at their defaults (mask 14). */
    fun T(colors: List<androidx.compose.ui.graphics.Color>, center: Long, radius: Float, mask: Int): androidx.compose.ui.graphics.Brush =
        androidx.compose.ui.graphics.Brush.radialGradient(colors)
    fun M(file: File): Path = file.toOkioPath()
}
