/*
 * Bridge (not app code): the R8 name of foundation-layout's merged size and padding helpers.
 * a_2.i(modifier, fraction) is Modifier.fillMaxSize(fraction).
 */
@file:JvmName("FoundationLayoutR8Bridge")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    /** Content padding of a list: top and bottom (the mask's defaults leave start and end at 0). */
    fun c(top: Float, bottom: Float, mask: Int): PaddingValues = PaddingValues(top = top.dp, bottom = bottom.dp)
    fun i(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
    fun k(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    fun n(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    fun y(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    fun C(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    /** size(width, height). */
    fun z(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
    /** n, y and C called with whole dp values (the player's error and next-episode cards). */
    fun n(modifier: Modifier, height: Int): Modifier = n(modifier, height.toFloat())
    fun y(modifier: Modifier, size: Int): Modifier = y(modifier, size.toFloat())
    fun C(modifier: Modifier, width: Int): Modifier = C(modifier, width.toFloat())
    /** PaddingValues(horizontal, vertical) with the default bits of mask (1 horizontal, 2 vertical). */
    fun b(horizontal: Int, vertical: Float, mask: Int): PaddingValues =
        PaddingValues(if ((mask and 1) != 0) 0.dp else horizontal.dp, if ((mask and 2) != 0) 0.dp else vertical.dp)
    fun b(horizontal: Float, vertical: Float, mask: Int): PaddingValues = b(horizontal.toInt(), vertical, mask)
    fun d(modifier: Modifier): Modifier = modifier.wrapContentHeight()
    /** padding(all). */
    fun s(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    /** padding(horizontal, vertical). */
    fun t(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
    /** padding(horizontal, vertical) with the default bits of mask (1 horizontal, 2 vertical). */
    fun u(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(if ((mask and 1) != 0) 0.dp else horizontal.dp, if ((mask and 2) != 0) 0.dp else vertical.dp)
    /** padding(start, top, end, bottom) with the default bits of mask (1 start, 2 top, 4 end, 8 bottom). */
    fun w(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            if ((mask and 1) != 0) 0.dp else start.dp, if ((mask and 2) != 0) 0.dp else top.dp,
            if ((mask and 4) != 0) 0.dp else end.dp, if ((mask and 8) != 0) 0.dp else bottom.dp,
        )
    /** widthIn(min, max); NaN is Dp.Unspecified. Static so Java callers reach it. */
    @JvmStatic
    fun D(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(min.dp, max.dp)
    /** heightIn(min, max) with the default bits of mask (1 min, 2 max: Dp.Unspecified). */
    @JvmStatic
    fun p(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = modifier.heightIn(
        if ((mask and 1) != 0) androidx.compose.ui.unit.Dp.Unspecified else min.dp,
        if ((mask and 2) != 0) androidx.compose.ui.unit.Dp.Unspecified else max.dp,
    )
}

/** BoxScopeInstance; a(modifier, alignment) is Modifier.align(alignment) in the box scope. */
object b_2 {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    val a: BoxScope = BoxScopeInstance
}

fun BoxScope.a(modifier: Modifier, alignment: androidx.compose.ui.Alignment): Modifier = with(this) { modifier.align(alignment) }


/** a_2.i and a_2.D in the extension form a Kotlin caller writes: fillMaxSize(fraction), widthIn(min, max). */
fun Modifier.i(fraction: Float): Modifier = fillMaxSize(fraction)
fun Modifier.D(min: androidx.compose.ui.unit.Dp, max: androidx.compose.ui.unit.Dp): Modifier = widthIn(min, max)
