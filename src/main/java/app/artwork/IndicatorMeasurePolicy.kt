/*
 * Measures and places a row of indicator items in two passes that share one array slot per index,
 * logicalIndex - range.first. The first pass gives each index in range a size and an x offset. The
 * size is itemSize plus an X4.x.D weight, and every weight also pushes all later items to the
 * right. The second pass walks up to maxVisible slots and measures measurables in order, each at
 * its computed size and the full constraint height. It then hands the placeables and x offsets to
 * RailPlaceBlock, so measurables must arrive in slot order.
 */
package app.artwork

import P.j
import t.d
import kotlin.math.floor
import y0.b
import y0.s0
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Lays out the indicator items in a row, widening the items around the focused position. */
class IndicatorMeasurePolicy(
    val range: IntRange,
    val count: Int,
    val density: IndicatorState,
    val progress: Animatable<Float, AnimationVector1D>,
    val itemSize: Float,
    val availableSize: Float,
    val gap: Float,
    val startOffset: Float,
    val endOffset: Float,
    val maxVisible: Int,
) : y0.E_2 {
    override fun g(
        scope: y0.G_2,
        measurables: List<*>,
        constraints: Long,
    ): y0.F_2 {
        val first = range.first
        // An empty range gives size 0, so no offsets are computed and no slot can be filled.
        val size = if (range.isEmpty()) 0 else range.last - first + 1
        // Despite its name, yOffsets holds each item's size, which the second pass uses as the
        // measured width.
        val xOffsets = IntArray(size)
        val yOffsets = IntArray(size)
        val requestedFocusIndex = density.focus.j()
        val progress = (progress.d() as Number).toFloat()
        val constraintWidth = V0.a_2.h(constraints).toFloat()
        if (size > 0) {
            val step = gap + itemSize
            val requestedTrackWidth = availableSize - itemSize
            val trackWidth = X4.z_2.v(requestedTrackWidth, 0f)
            val weightScale = X4.z_2.z(progress, 0f, 1f) * trackWidth
            val clampedCount = maxOf(count, 0)
            val focusIndex = X4.z_2.z(requestedFocusIndex, 0f, clampedCount.toFloat())
            val focusFloor = floor(focusIndex).toInt()
            val focusWeight = X4.x.D(count, weightScale, focusIndex, focusFloor)
            val nextIndex = focusFloor + 1
            val focusPairWeight = X4.x.D(count, weightScale, focusIndex, nextIndex) + focusWeight
            // This value is built from the width left after endOffset and after the span ((count -
            // focusIndex) * step + startOffset + itemSize + focusPairWeight) of the items from the
            // focus on. It is added to every x offset.
            val visibleTrackWidth = X4.z_2.z(
                constraintWidth - endOffset - ((count - focusIndex) * step + startOffset + itemSize + focusPairWeight),
                0f,
                X4.z_2.v(focusIndex * step, 0f),
            )
            var accumulatedWeight = 0f
            // The weights of focusFloor and nextIndex are counted up front when those indices lie
            // before first, so the items in range shift by them too. For example, first = 5 and
            // focusFloor = 3 adds the weights for both 3 and 4.
            if (focusFloor < first) {
                accumulatedWeight += X4.x.D(count, weightScale, focusIndex, focusFloor)
            }
            if (nextIndex < first) {
                accumulatedWeight += X4.x.D(count, weightScale, focusIndex, nextIndex)
            }
            for (index in 0 until size) {
                val logicalIndex = first + index
                val weight = X4.x.D(count, weightScale, focusIndex, logicalIndex)
                // The offset is the item's distance from focusIndex in steps, plus startOffset,
                // the weights so far and visibleTrackWidth. For example, step 20, logicalIndex 4,
                // focusIndex 2.5 and zero for the rest gives 30 before k4.a_2.v0.
                xOffsets[index] = k4.a_2.v0((logicalIndex - focusIndex) * step + startOffset + accumulatedWeight + visibleTrackWidth)
                val visibleSize = k4.a_2.v0(itemSize + weight)
                // Sizes below 1 are raised to 1, so every item is measured at least one unit wide.
                yOffsets[index] = if (visibleSize < 1) 1 else visibleSize
                accumulatedWeight += weight
            }
        }
        val constraintHeight = V0.a_2.g(constraints)
        val placeables = arrayOfNulls<y0.N_2>(size)
        var placed = 0
        var visibleIndex = 0
        // A slot whose X4.x.G result is negative takes no measurable. Every other slot takes the
        // next measurable, and the loop stops early once the measurables run out.
        while (visibleIndex < maxVisible) {
            val logicalIndex = X4.x.G(visibleIndex, range, maxVisible)
            if (logicalIndex >= 0) {
                if (placed >= measurables.size) break
                val index = logicalIndex - first
                val measurable = measurables[placed++] as y0.D_2
                val width = yOffsets[index]
                // The item is measured at a fixed width equal to its size and a fixed height equal
                // to constraintHeight. A negative value takes the S4.l_2.C branch instead.
                if (!(width < 0 || constraintHeight < 0)) {
                    placeables[index] = measurable.b(k4.a_2.X(width, width, constraintHeight, constraintHeight))
                } else {
                    S4.l_2.C("width(" + width + ") and height(" + constraintHeight + ") must be >= 0")
                    throw NullPointerException()
                }
            }
            visibleIndex++
        }
        // Slots that no visible index reached stay null in placeables, and RailPlaceBlock receives
        // them together with xOffsets.
        return scope.s0(V0.a_2.h(constraints), constraintHeight, emptyMap(), RailPlaceBlock(size, placeables, xOffsets))
    }
}
