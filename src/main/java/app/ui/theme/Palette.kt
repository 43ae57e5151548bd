/*
 * Colours the app's screens share by name. Accent is the red of the splash glow and streak.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

object Palette {
    val Accent = Color(0xFFE50914)
}

/** Outline of the detail's label chips and the star of its rating chip. */
val BadgeColor = Color.White.copy(alpha = 0.6f)
val StarColor = Color(0xFFF5C518)
