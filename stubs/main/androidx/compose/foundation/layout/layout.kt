/*
 * Bridge (not app code): the R8 name of foundation-layout's merged size and padding helpers.
 * a_2.i(modifier, fraction) is Modifier.fillMaxSize(fraction).
 */
@file:JvmName("FoundationLayoutR8Bridge")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object a_2 {
    fun i(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
}
