/*
 * Measures the cards of one visible window and hands their heights to RailLayoutBlock, which
 * positions them by the zoom value. Every card is forced to the full available width with
 * unbounded height, and the layout itself takes the maximum constraints.
 */
package app.artwork

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.layout.slotItemIndex

internal class RailMeasurePolicy(
    private val range: IntRange,
    private val itemCount: Int,
    private val items: ArrayList<Any>,
    private val railState: ScreenState,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val cardConstraints = Constraints(
            minWidth = constraints.maxWidth,
            maxWidth = constraints.maxWidth,
            minHeight = 0,
            maxHeight = Constraints.Infinity,
        )
        val start = range.first
        val end = range.last
        // There is one slot per index in range, so range 2..4 gives three slots; an empty range
        // gives none.
        val placeables = arrayOfNulls<Placeable>(if (range.isEmpty()) 0 else end - start + 1)
        var measuredIndex = 0
        for (index in 0 until itemCount) {
            val slot = slotItemIndex(index, range, itemCount)
            if (slot in items.indices) {
                // Measurables are taken in order, so the nth one is paired with the nth index
                // whose slot falls inside items; the loop stops when they run out.
                if (measuredIndex >= measurables.size) {
                    break
                }
                placeables[slot - start] = measurables[measuredIndex].measure(cardConstraints)
                measuredIndex++
            }
        }
        // Slots left unmeasured count as height 0.
        val sizes = IntArray(placeables.size) { placeables[it]?.height ?: 0 }
        return layout(
            constraints.maxWidth,
            constraints.maxHeight,
            emptyMap(),
            RailLayoutBlock(start, sizes, railState, IntArray(sizes.size), placeables.size, placeables),
        )
    }
}
