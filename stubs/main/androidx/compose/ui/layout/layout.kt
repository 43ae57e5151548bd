/*
 * Bridge (not app code): R8 names of ContentScale's companion constants as the decompiled code
 * reads them from the real companion (b = Fit).
 */
@file:JvmName("UiLayoutR8Bridge")

package androidx.compose.ui.layout

val ContentScale.Companion.b: ContentScale get() = ContentScale.Fit
