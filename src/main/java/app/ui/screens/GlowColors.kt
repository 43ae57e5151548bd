/*
 * Colours of the glass tiles' glow painted by GlowDrawer: the resting glass tint, the tint it
 * reaches when fully focused, and the halo drawn around a focused tile.
 */
package app.ui.screens

import androidx.compose.ui.graphics.Color

internal val tvGlassBase = Color.White.copy(alpha = 0.08f)
internal val tvGlassHighlight = Color.White.copy(alpha = 0.20f)
internal val tvEffectGlow = Color.White
