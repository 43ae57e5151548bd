/*
 * Colours the guide and detail screens share by name: the screen background, the accent red of
 * focus tints and live labels, and the grey of hints, dates and secondary labels.
 */
package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val Background = Color(0xFF08080B)
    val Accent = app.ui.theme.Palette.Accent
    val Muted = Color.White.copy(alpha = 0.6f)
    val TextMuted = Muted
    val Error = Color(0xFFFF6B6B)
    val ThumbBackground = Color(0xFF1C1C22)
}

/** Background and Muted under the names the brand catalogue reads. */
val AppColors.background get() = Background
val AppColors.secondaryText get() = Muted
