/*
 * Colours of the home's cards and rails by role.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.Palette

val Accent = Palette.Accent
val ItemBackground = Color(0xFF1A1A1F)
val CardSurface = Color(0xFF1E1E24)
val MutedText = Color.White.copy(alpha = 0.6f)
val RatingGold = Color(0xFFF5C518)
val BannerBackground = Color(0xCC000000)
