/*
 * Bridge (not app code): R8 names of Color's companion constants as the decompiled code reads them
 * from the real companion (c = White).
 */
@file:JvmName("GraphicsR8Bridge")

package androidx.compose.ui.graphics

val Color.Companion.c: Color get() = Color.White
val Color.Companion.b: Color get() = Color.Black
fun Color.Companion.b(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
val Color.Companion.f: Color get() = Color.Transparent

/** a_2.a is Modifier.graphicsLayer(block), the block given as a plain function object. */
object a_2 {
    fun a(modifier: androidx.compose.ui.Modifier, block: (Any?) -> Any?): androidx.compose.ui.Modifier =
        modifier.graphicsLayer { block(this) }
}
