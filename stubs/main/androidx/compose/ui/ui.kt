/*
 * Bridge (not app code): R8 names of Alignment's companion constants as the decompiled code reads
 * them from the real companion (w = CenterHorizontally).
 */
@file:JvmName("UiR8Bridge")

package androidx.compose.ui

val Alignment.Companion.w: Alignment.Horizontal get() = Alignment.CenterHorizontally
val Alignment.Companion.u: Alignment.Vertical get() = Alignment.CenterVertically
val Alignment.Companion.o: Alignment get() = Alignment.Center
