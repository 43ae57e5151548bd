/*
 * The home feed's colours: the screen background behind the backdrop, the card surface and the
 * accent used for focus rings and progress.
 */
package theme

import androidx.compose.ui.graphics.Color

object Palette {
    val background = AppTheme.background
    val surface = Color(0xFF1E1E24)
    val accent = app.ui.theme.Palette.Accent
}
