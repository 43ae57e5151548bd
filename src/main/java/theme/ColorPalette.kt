/*
 * Colours of the browse screens: the screen background behind the rail and panels, and two
 * greys for secondary lines (counts, loading and empty messages) and muted ones.
 */
package theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    val background = AppTheme.background
    val textSecondary = Color.White.copy(alpha = 0.7f)
    val textMuted = Color.White.copy(alpha = 0.5f)
    @get:JvmName("getTextMutedColor") val TextMuted = textMuted
    val Accent = AppColors.Accent
}
