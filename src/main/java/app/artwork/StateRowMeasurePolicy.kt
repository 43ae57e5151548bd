/*
 * Works like the item row, except that the slot range comes from a State and each child fills the
 * whole row; placement uses kind 1. The state is read during measure, so a change of range re-runs
 * measurement as well as placement.
 */
package app.artwork

import androidx.compose.runtime.State
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.layout.slotItemIndex

class StateRowMeasurePolicy(
  private val count: Int,
  private val selectedRange: State<IntRange>,
  private val arrangement: SeekBarState,
  private val spacing: Float,
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    val indices = selectedRange.value
    val start = indices.first
    // An empty range gives an array of size 0. Otherwise the size is last minus first plus one,
    // for example 2..4 gives 3.
    val size = if (indices.isEmpty()) 0 else indices.last - start + 1
    val width = constraints.maxWidth
    val rowHeight = constraints.maxHeight
    var mIndex = 0
    val slots: Array<Placeable?> = arrayOfNulls(size)

    for (i in 0 until count) {
      // Children are consumed in order, and only for positions whose index is non-negative; extra
      // children beyond the slots are never measured.
      val idx = slotItemIndex(i, selectedRange.value, count)
      if (idx >= 0 && mIndex < measurables.size) {
        // Every child is measured at exactly the row's full width and height.
        slots[idx - start] = measurables[mIndex++].measure(Constraints.fixed(width, rowHeight))
      }
    }

    return layout(width, rowHeight, emptyMap(), OffsetPlacer(arrangement, size, slots, start, spacing, 1))
  }
}
