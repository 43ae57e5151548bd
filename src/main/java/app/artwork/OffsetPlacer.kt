/*
 * Places each measured child horizontally at its slot index minus the current scroll position,
 * times the spacing; kind 0 shifts every slot one place left.
 */
package app.artwork

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class OffsetPlacer(
  private val scope: SeekBarState,
  private val count: Int,
  private val placeables: Array<Placeable?>,
  private val startIndex: Int,
  private val spacing: Float,
  private val kind: Int,
) : (Placeable.PlacementScope) -> Unit {
  override fun invoke(placementScope: Placeable.PlacementScope) {
    // This state is read during placement, so a change re-runs only placement. Example: spacing
    // 100, position 2.5 and slot 4 give x 150, or 50 with kind 0.
    val centerValue = scope.positionState.floatValue

    for (i in 0 until count) {
      val placeable = placeables[i] ?: continue
      val slotIndex = startIndex + i
      val offset =
        when (kind) {
          0 -> slotIndex - 1 - centerValue
          else -> slotIndex - centerValue
        }
      val x = (offset * spacing).roundToInt()
      with(placementScope) { placeable.placeRelative(x, 0) }
    }
  }
}
