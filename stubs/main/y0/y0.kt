/*
 * Bridge (not app code): R8 names from Compose UI's layout package: N_2 is a measured Placeable
 * and M the scope it is placed in (Placeable.PlacementScope).
 */
package y0

import androidx.compose.ui.layout.Placeable

typealias N_2 = Placeable
typealias M = Placeable.PlacementScope

/* ContentScale's companion constants (a = Crop, b = Fit). */
object i_2 {
    val a: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Crop
    val b: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Fit
}

typealias D_2 = androidx.compose.ui.layout.Measurable
typealias F_2 = androidx.compose.ui.layout.MeasureResult
typealias G_2 = androidx.compose.ui.layout.MeasureScope

/** Measurable.b(constraints) is measure. */
fun androidx.compose.ui.layout.Measurable.b(constraints: androidx.compose.ui.unit.Constraints): Placeable = measure(constraints)

/** MeasureScope.s0(width, height, alignmentLines, placement) is layout. */
fun androidx.compose.ui.layout.MeasureScope.s0(
    width: Int,
    height: Int,
    alignmentLines: Map<androidx.compose.ui.layout.AlignmentLine, Int>,
    placement: (Placeable.PlacementScope) -> Unit,
): androidx.compose.ui.layout.MeasureResult = layout(width, height, alignmentLines, placement)

/**
 * E_2 is a MeasurePolicy whose measure the R8 code writes as g(scope, measurables, constraints)
 * with the constraints as a Long. Constraints keeps its packed Long internal, so the bridge hands g
 * the parts its callers read (V0.a_2.pack: maxWidth and maxHeight), which V0.a_2.h and g read back.
 */
interface E_2 : androidx.compose.ui.layout.MeasurePolicy {
    fun g(scope: androidx.compose.ui.layout.MeasureScope, measurables: List<*>, constraints: Long): androidx.compose.ui.layout.MeasureResult

    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: androidx.compose.ui.unit.Constraints,
    ): androidx.compose.ui.layout.MeasureResult = g(this, measurables, V0.a_2.pack(constraints))
}
/** ContentScale under its R8 name. */
typealias j_2 = androidx.compose.ui.layout.ContentScale
