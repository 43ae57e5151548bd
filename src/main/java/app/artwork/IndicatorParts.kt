/*
 * What the page indicator's measure and draw code (IndicatorMeasurePolicy, IndicatorBackdropDrawer)
 * reads and does not hold, written from those callers: the indicator's focus, the extra width each
 * item gets near it, and the tile-art drawing in the form the draw code calls it.
 */
package app.artwork

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.abs

/** The indicator's focused position, fractional while it moves between two items. */
class IndicatorState(val focus: MutableFloatState)

/**
 * The width an item at [index] gains: all of [scale] at the focused position, shared between the two
 * items either side of a fractional one (focus 2.25 gives 3/4 to item 2 and 1/4 to item 3), none
 * elsewhere or outside 0 until [count].
 */
fun indicatorWeight(count: Int, scale: Float, focus: Float, index: Int): Float {
    if (index < 0 || index >= count) return 0f
    return scale * (1f - abs(index - focus)).coerceAtLeast(0f)
}

/** drawTileArt with the draw code's argument order; bits of [mask] leave a parameter at its default. */
object TileArt {
    fun drawImage(scope: DrawScope, image: ImageBitmap, size: Any, offset: Any, crop: Boolean, alpha: Float, alignBottom: Boolean, mask: Int) =
        scope.drawTileArt(
            image,
            if (mask and 2 != 0 || size !is Size) scope.size else size,
            if (mask and 4 != 0 || offset !is Offset) Offset.Zero else offset,
            centerCrop = if (mask and 8 != 0) true else crop,
            cropTop = if (mask and 16 != 0) false else crop,
            alpha = if (mask and 32 != 0) 1f else alpha,
            alignBottom = if (mask and 64 != 0) false else alignBottom,
        )
}
