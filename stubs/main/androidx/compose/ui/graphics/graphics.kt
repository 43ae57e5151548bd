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

    /**
     * a_2.b is graphicsLayer(shape, clip) with the layer's other properties left at their defaults
     * (bits 0 to 10 and 13 to 16 of mask); bit 11 set leaves the shape at RectangleShape.
     */
    @Suppress("UNUSED_PARAMETER")
    fun b(modifier: androidx.compose.ui.Modifier, f1: Float, f2: Float, f3: Float, shape: Shape?, clip: Boolean, mask: Int): androidx.compose.ui.Modifier =
        modifier.graphicsLayer(shape = if ((mask and 0x800) != 0 || shape == null) RectangleShape else shape, clip = clip)
}
