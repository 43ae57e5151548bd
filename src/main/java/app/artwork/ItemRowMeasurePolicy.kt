/*
 * Measures a row of fixed-width children and hands them to OffsetPlacer with kind 0. For each of
 * maxItems positions, ShortcutKeys.indexFor picks a slot. A position with a negative result is
 * skipped and does not consume a child, so children map in order onto the non-negative slots.
 */
package app.artwork

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.layout.slotItemIndex

class ItemRowMeasurePolicy(
  private val indices: IntRange,
  private val maxItems: Int,
  private val itemWidth: Int,
  private val arrangement: SeekBarState,
  private val itemSpacing: Float,
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    val start = indices.first
    // Example: the range 3..6 gives start 3 and four slots, and slot 5 is stored at array index 2.
    val size = if (indices.isEmpty()) 0 else indices.last - start + 1
    val maxHeight = constraints.maxHeight
    var mIndex = 0
    val slots: Array<Placeable?> = arrayOfNulls(size)

    for (i in 0 until maxItems) {
      val idx = slotItemIndex(i, indices, maxItems)
      if (idx >= 0 && mIndex < measurables.size) {
        // Each child is measured at exactly itemWidth by the incoming max height. A slot with no
        // child stays null and is skipped at placement.
        slots[idx - start] = measurables[mIndex++].measure(Constraints.fixed(itemWidth, maxHeight))
      }
    }

    // The layout takes the full max width, whatever the children add up to.
    val width = constraints.maxWidth
    return layout(width, maxHeight, emptyMap(), OffsetPlacer(arrangement, size, slots, start, itemSpacing, 0))
  }
}
