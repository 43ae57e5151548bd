/*
 * Bridge (not app code): R8 names of FontWeight's companion constants as the decompiled code reads
 * them from the real companion (p = Bold, q = ExtraBold).
 */
@file:JvmName("FontR8Bridge")

package androidx.compose.ui.text.font

val FontWeight.Companion.q: FontWeight get() = FontWeight.ExtraBold
val FontWeight.Companion.p: FontWeight get() = FontWeight.Bold
val FontWeight.Companion.n: FontWeight get() = FontWeight.Medium
