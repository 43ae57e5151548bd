/*
 * Bridge (not app code): R8 names from Compose UI's node layer. i_2 is ComposeUiNode's companion
 * (the node constructor and the setters a layout applies); E_2.f is an R8 outline that closes the
 * current group, opens a replace group and reads its remembered slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import androidx.compose.runtime.Composer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.focus.FocusRequester

/** Internal like ComposeUiNode itself, which the compiled Layout code reaches as published API. */
internal object i_2 {
    val b = ComposeUiNode.Constructor
    val c = ComposeUiNode.SetModifier
    val d = ComposeUiNode.SetResolvedCompositionLocals
    val e = ComposeUiNode.SetMeasurePolicy
    @OptIn(ExperimentalComposeUiApi::class)
    val f = ComposeUiNode.SetCompositeKeyHash
}

object E_2 {
    /** A new FocusRequester, kept as the current remembered value (the body of remember { FocusRequester() }). */
    fun e(composer: Composer): androidx.compose.ui.focus.FocusRequester {
        val requester = androidx.compose.ui.focus.FocusRequester()
        composer.updateRememberedValue(requester)
        return requester
    }

    fun f(composer: Composer, isNode: Boolean, key: Int): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    /** R8 outline: StringBuilder(a).append(b).append(c).append(d).append(e). */
    fun m(a: String, b: String, c: String, d: String, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    /** R8 outline: a + b + c. */
    fun j(a: String, b: String, c: String): String = a + b + c
}

/** A node setter as Composer.apply takes it (e.g. ComposeUiNode.SetCompositeKeyHash). */
typealias h_2 = Function2<Any?, Int, Unit>

/** E_2.e(composer): a new FocusRequester remembered in the current slot (remember { FocusRequester() }). */
fun E_2.e(composer: Composer): FocusRequester = FocusRequester().also { composer.updateRememberedValue(it) }

/** C0(resolver, density, layoutDirection, cacheSize): a TextMeasurer. */
fun C0(
    resolver: androidx.compose.ui.text.font.FontFamily.Resolver,
    density: androidx.compose.ui.unit.Density,
    layoutDirection: androidx.compose.ui.unit.LayoutDirection,
    cacheSize: Int,
) = androidx.compose.ui.text.TextMeasurer(resolver, density, layoutDirection, cacheSize)

/** L is ContentDrawScope: a() draws the content, A(dp) converts to pixels, k is the draw scope, e() its size. */
typealias L = androidx.compose.ui.graphics.drawscope.ContentDrawScope
fun androidx.compose.ui.graphics.drawscope.ContentDrawScope.a() = drawContent()
fun androidx.compose.ui.unit.Density.A(dp: Float): Float = with(this) { androidx.compose.ui.unit.Dp(dp).toPx() }
fun androidx.compose.ui.unit.Density.A(dp: Int): Float = with(this) { androidx.compose.ui.unit.Dp(dp.toFloat()).toPx() }
val androidx.compose.ui.graphics.drawscope.ContentDrawScope.k: androidx.compose.ui.graphics.drawscope.DrawScope get() = this
fun androidx.compose.ui.graphics.drawscope.DrawScope.e(): androidx.compose.ui.geometry.Size = size
