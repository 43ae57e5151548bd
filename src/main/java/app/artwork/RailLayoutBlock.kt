/*
 * Places measured cards in a vertical column and shifts it so that the zoom position, a fractional
 * section index, sits at the top edge. Positions outside the window are clamped to its first or
 * last card.
 */
package app.artwork

import androidx.compose.ui.layout.Placeable
import kotlin.math.floor
import kotlin.math.roundToInt

internal class RailLayoutBlock(
    private val firstIndex: Int,
    private val sizes: IntArray,
    private val railState: ScreenState,
    private val offsets: IntArray,
    private val count: Int,
    private val placeables: Array<Placeable?>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val position = railState.zoom.positionState.floatValue
        if (sizes.isNotEmpty()) {
            val min = firstIndex.toFloat()
            val max = (firstIndex + sizes.lastIndex).toFloat()
            val clamped = position.coerceIn(min, max)
            val current = floor(clamped).toInt().coerceIn(firstIndex, max.toInt())
            val fraction = clamped - current.toFloat()
            val index = current - firstIndex
            var cursor = 0
            // Offsets are rebuilt from scratch on each placement, so earlier shifts never
            // accumulate.
            for (i in sizes.indices) {
                offsets[i] = cursor
                cursor += sizes[i]
            }
            // Shift everything so the fractional position lands at the top edge.
            val base = offsets[index].toFloat() + fraction * sizes[index].toFloat()
            // With firstIndex 3, sizes [100, 200, 150] and position 4.5, index is 1, offsets are
            // [0, 100, 300] and base is 200, giving final offsets [-200, -100, 100].
            val delta = (-base).roundToInt()
            for (i in offsets.indices) {
                offsets[i] += delta
            }
        }
        for (i in 0 until count) {
            placeables[i]?.let { with(scope) { it.place(0, offsets[i]) } }
        }
    }
}
