/*
 * Lays children out in a row, placing each non-null placeable at its own horizontal offset on the
 * top edge and skipping empty slots.
 */
package app.artwork

import androidx.compose.ui.layout.Placeable

internal class RailPlaceBlock(
    private val count: Int,
    private val placeables: Array<Placeable?>,
    private val offsets: IntArray,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeScope: Placeable.PlacementScope) {
        for (i in 0 until count) {
            placeables[i]?.let { with(placeScope) { it.place(offsets[i], 0) } }
        }
    }
}
