/*
 * Bridge (not app code): the R8 name of foundation's BackgroundKt. a_2.b(modifier, color, shape)
 * is Modifier.background(color, shape).
 */
@file:JvmName("FoundationR8Bridge")

package androidx.compose.foundation

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object a_2 {
    fun b(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
    /** background(brush) with the default rectangle shape and full alpha. */
    fun a(modifier: Modifier, brush: androidx.compose.ui.graphics.Brush): Modifier = modifier.background(brush)
}

/** d_2.a is focusGroup(). */
object d_2 {
    fun a(modifier: Modifier): Modifier = modifier.focusGroup()
}
