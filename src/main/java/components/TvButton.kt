/*
 * The app's D-pad button and focus modifier. TvButton is a rounded tv-material3 Surface holding
 * one centred label: translucent at rest, white with black text when focused. tvFocusable lets
 * the focus target that follows it in the chain take focus from the D-pad.
 */
package components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import app.ui.components.ghostButtonColors
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

@Composable
fun TvButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Dp = 36.dp) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(height).tvFocusable(),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(height / 2)),
        colors = ghostButtonColors,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
    ) {
        Text(text, Modifier.align(Alignment.Center).padding(horizontal = 16.dp), fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

fun Modifier.tvFocusable(): Modifier = focusProperties { canFocus = true }
