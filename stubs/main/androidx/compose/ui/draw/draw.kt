/*
 * Bridge (not app code): the R8 name of Compose ui's PainterModifierKt: a_2.d is
 * Modifier.paint(painter, sizeToIntrinsics, alignment, contentScale, alpha, colorFilter), mask
 * bit 1 leaving sizeToIntrinsics at its default (true).
 */
@file:JvmName("DrawR8Bridge")

package androidx.compose.ui.draw

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

object a_2 {
    fun d(
        modifier: Modifier, painter: Painter, alignment: Alignment?, contentScale: ContentScale,
        alpha: Float, colorFilter: ColorFilter?, mask: Int,
    ): Modifier = modifier.paint(painter, true, alignment ?: Alignment.Center, contentScale, alpha, colorFilter)
}
