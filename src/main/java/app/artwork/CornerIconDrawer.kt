/*
 * Draw callback with two layouts chosen by mode. Nonzero modes draw the artwork inset from every
 * edge. Mode 0 draws it at full size and always covers it with CardScrim, even when no image
 * exists.
 */
package app.artwork

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class CornerIconDrawer(
    val shapePainter: ArtworkHolder,
    val mode: Int
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val bitmap = shapePainter.image()
            if (mode != 0) {
                if (null != bitmap) {
                    val w = 14.dp.toPx()
                    val h = 12.dp.toPx()
                    // On a 200×120 px canvas at 1x density, this draws a 172×96 image at (14, 12).
                    drawArtwork(
                        bitmap,
                        size = Size(size.width - w * 2, size.height - 2 * h),
                        topLeft = Offset(w, h)
                    )
                }
            } else {
                if (null != bitmap) {
                    drawArtwork(bitmap)
                }
                drawRect(CardScrim)
            }
        }
    }
}
