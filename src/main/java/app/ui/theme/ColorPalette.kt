/*
 * Colours of the list screens by role: the accent that marks what is on now, and the surface of an
 * unfocused card.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    val accent = Palette.Accent
    val surface = Color(0xFF1E2246)
}
