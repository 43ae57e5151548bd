/*
 * Bridge (not app code): R8 names of Color's companion constants as the decompiled code reads them
 * from the real companion (c = White).
 */
@file:JvmName("GraphicsR8Bridge")

package androidx.compose.ui.graphics

val Color.Companion.c: Color get() = Color.White
val Color.Companion.b: Color get() = Color.Black
fun Color.Companion.b(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
