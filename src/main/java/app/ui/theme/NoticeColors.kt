/*
 * The two colours the notice cards share by name: AccentBlue tints a notice's kind badge and the
 * kind label of a notice featured in the hero, TextSecondary is the dimmer white of bodies and
 * plain kind labels.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

val AccentBlue = Color(0xFF4DA3FF)
val TextSecondary = Color.White.copy(alpha = 0.7f)
