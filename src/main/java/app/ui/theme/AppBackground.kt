/*
 * The backdrop full-screen pages paint behind their content: the same black the catalog tabs use.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

val AppBackground = Color.Black

/** Behind the detail hero's backdrop and over it while its trailer plays: the same black. */
val HeroBackdropBg = AppBackground
