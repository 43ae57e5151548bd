/*
 * The modifier focusable cards of the screens share: the card can take focus from the remote.
 */
package app.ui.components

import androidx.compose.ui.Modifier
import components.tvFocusable

fun cardFocusStyle(modifier: Modifier): Modifier = modifier.tvFocusable()
