/*
 * Bridge (not app code): CompositionLocals.density is Compose ui's LocalDensity, under the
 * made-up name the home's decompiled code reads it.
 */
package platform

import androidx.compose.ui.platform.LocalDensity

object CompositionLocals {
    val density = LocalDensity
}
