/*
 * Page frame and icon button of the catalogue pages. screenFrame gives a page its frame (the full
 * screen, edges clipped); iconLabelButton is a D-pad button of the given height holding an icon
 * and a label, with the icon alone when iconOnly is set. iconLabelButton is the entry the
 * decompiled pages call with their composer (default bit 5: iconOnly).
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

object TvControls {
    fun screenFrame(modifier: Modifier): Modifier = modifier.fillMaxSize().clipToBounds()

    fun iconLabelButton(
        icon: ImageVector, label: String, onClick: i4.a_2, modifier: Modifier, height: Int, iconOnly: Boolean,
        composer: Composer, changed: Int, default: Int,
    ) {
        val only = (default and 32) == 0 && iconOnly
        val b: @Composable () -> Unit = { IconLabelButton(icon, label, { onClick.invoke() }, modifier, height, only) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun IconLabelButton(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier, height: Int, iconOnly: Boolean) {
        Surface(
            onClick = onClick,
            modifier = modifier.height(height.dp),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape((height / 2).dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.12f),
                contentColor = Color.White,
                focusedContainerColor = Color.White,
                focusedContentColor = Color.Black,
            ),
        ) {
            Row(
                Modifier.align(Alignment.Center).padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(icon, contentDescription = label, modifier = Modifier.size(20.dp))
                if (!iconOnly) Text(label, fontSize = 14.sp)
            }
        }
    }
}
