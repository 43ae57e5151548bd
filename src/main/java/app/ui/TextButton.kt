/*
 * The pill text button under the names the player's panel rows call it by (app.ui.TextButton,
 * app.ui.ButtonStyle): ActionButtons.TextButton run on the current composer, its padding slot
 * being the button's height.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.catalog.ActionButtons

typealias ButtonStyle = app.ui.catalog.ButtonStyle

@Composable
fun TextButton(
    label: String,
    onClick: () -> Any?,
    modifier: Modifier = Modifier,
    brand: ButtonStyle = ButtonStyle.Glass,
    height: Dp = 46.dp,
) {
    // Default bit 8 leaves the icon out.
    ActionButtons.TextButton(label, i4.a_2 { onClick() }, modifier, null, brand, height.value, true, currentComposer, 0, 8)
}
