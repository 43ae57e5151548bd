/*
 * Bridge (not app code): ScreenDensity is the made-up name the home's decompiled code gives
 * Compose's Density; roundToPx and toPx take the dp value as a plain Float, as the compiled calls do.
 */
package metrics

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

typealias ScreenDensity = Density

fun Density.roundToPx(value: Float): Int = value.dp.roundToPx()
fun Density.toPx(value: Float): Float = value.dp.toPx()
