/* Bridge (not app code): the R8 name of Compose graphics' RectangleShapeKt (a = RectangleShape). */
package i0

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color

object p_2 {
    val a: Shape = RectangleShape
    fun d(argb: Long): androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(argb)
}

/* Compose graphics' Path (K) and its Android implementation AndroidPath (i_2, a = internalPath). */
typealias K = androidx.compose.ui.graphics.Path
typealias i_2 = androidx.compose.ui.graphics.AndroidPath
val androidx.compose.ui.graphics.AndroidPath.a: android.graphics.Path get() = internalPath

/* Compose graphics' Color (u_2); its companion constants are read through graphics' extensions. */
typealias u_2 = androidx.compose.ui.graphics.Color

/** A Color boxed again from its value (u_2(value)) and read back (a_3): here both are the Color itself. */
fun u_2(color: Color): Color = color
val Color.a_3: Color get() = this

/** Color.White under its R8 name (u_2.c), read as i0.u_2.c with `import i0.c`. */
val androidx.compose.ui.graphics.Color.Companion.c: androidx.compose.ui.graphics.Color
    get() = androidx.compose.ui.graphics.Color.White

/** Color.Companion's black under its R8 name (white is c above). */
val androidx.compose.ui.graphics.Color.Companion.b: androidx.compose.ui.graphics.Color get() = androidx.compose.ui.graphics.Color.Black

/** Color.copy(alpha) as the player's cards call it on the companion: u_2.b(alpha, color). */
fun androidx.compose.ui.graphics.Color.Companion.b(alpha: Float, color: androidx.compose.ui.graphics.Color): androidx.compose.ui.graphics.Color =
    color.copy(alpha = alpha)

/** SolidColor (W_2), the fill of a built icon's path. */
fun W_2(color: androidx.compose.ui.graphics.Color): androidx.compose.ui.graphics.Brush = androidx.compose.ui.graphics.SolidColor(color)

/** ColorFilter and ImageBitmap under their R8 names. */
typealias l_2 = androidx.compose.ui.graphics.ColorFilter
typealias g_2 = androidx.compose.ui.graphics.ImageBitmap

/*
 * GraphicsLayerScope (P_2) as DrawModifierLambda's graphicsLayer block sets it: h and i the scale
 * (both 1.18), a the alpha (0.9, or Material's disabled 0.38), g the one object-typed setter whose
 * argument the package can build with no arguments, the shape (o_2(), RectangleShape's object,
 * beside RectangleShapeKt's p_2; the layer's other object setter, renderEffect, has no such value).
 */
typealias P_2 = androidx.compose.ui.graphics.GraphicsLayerScope

fun androidx.compose.ui.graphics.GraphicsLayerScope.h(value: Float) { scaleX = value }
fun androidx.compose.ui.graphics.GraphicsLayerScope.i(value: Float) { scaleY = value }
fun androidx.compose.ui.graphics.GraphicsLayerScope.a(value: Float) { alpha = value }
fun androidx.compose.ui.graphics.GraphicsLayerScope.g(value: Shape) { shape = value }

fun o_2(): Shape = RectangleShape
