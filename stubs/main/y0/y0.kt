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

/** ContentScale under its R8 name. */
typealias j_2 = androidx.compose.ui.layout.ContentScale
