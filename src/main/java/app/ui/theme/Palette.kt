/*
 * Colours the app's screens share by name. Accent is the red of the splash glow and streak.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

object Palette {
    val Accent = Color(0xFFE50914)
}
