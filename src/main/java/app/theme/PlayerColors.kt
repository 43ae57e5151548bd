/*
 * Colours of the player's overlays (the error and next-episode cards) by role.
 */
package app.theme

import app.ui.theme.Palette

object PlayerColors {
    val accent = Palette.Accent
}
