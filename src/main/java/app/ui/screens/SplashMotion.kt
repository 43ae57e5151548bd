/*
 * Timing and colour the splash drawing shares: segmentProgress maps the splash time onto one
 * animation window, and Cyan is the colour of the expanding rings.
 */
package app.ui.screens

import androidx.compose.ui.graphics.Color

/** 0 before start, 1 after end, linear in between; for example (0.5, 0.0, 1.0) gives 0.5. */
fun segmentProgress(time: Float, start: Float, end: Float): Float =
    ((time - start) / (end - start)).coerceIn(0f, 1f)

internal val Cyan = Color(0xFF00E5FF)
