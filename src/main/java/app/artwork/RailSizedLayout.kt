/*
 * Measures a child at a fixed width chosen by an expanded flag and at the full available height,
 * while the layout itself fills the incoming maximum size.
 */
package app.artwork

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

internal class RailSizedLayout(
    private val isExpanded: () -> Boolean,
    private val expandedSize: Dp,
    private val collapsedSize: Dp,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // isExpanded is read during measurement, so each measure pass uses its current value.
        val size = with(measureScope) {
            (if (isExpanded()) expandedSize else collapsedSize).roundToPx()
        }
        val sizePx = size
        val dimension = constraints.maxHeight
        val placeable = measurable.measure(Constraints.fixed(sizePx, dimension))
        return measureScope.layout(constraints.maxWidth, constraints.maxHeight, emptyMap(), PlaceAction(placeable, 0))
    }
}
