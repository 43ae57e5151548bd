/*
 * Colours of the catalog hero by role (app.ui.catalog.CatalogScreens): the panel behind the
 * selected title, muted placeholder text and the default text colour.
 */
package app.artwork

import androidx.compose.ui.graphics.Color
import app.theme.CardSurface
import app.theme.MutedText

object ColorPalette {
    val panel = CardSurface
    val muted = MutedText
    val defaultText = Color.White
}
