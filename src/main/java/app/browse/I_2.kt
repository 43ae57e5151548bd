/*
 * The content of a rail button (ShellScreens.NavigationItem) under its R8 name: its icon, 22 in
 * the surface's content colour, described by the label; with a description (the rail hands the
 * user's avatar to the Settings button) the avatar's picture stands in for the icon, under the
 * same label.
 */
package app.browse

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import app.ui.catalog.ProfileAvatar

class I_2(
    private val description: String?,
    private val label: String,
    private val icon: ImageVector,
    private val kind: Int,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = {
            if (description != null) {
                ProfileAvatar(description, 40.dp, label)
            } else {
                Icon(icon, contentDescription = label, modifier = Modifier.size(22.dp))
            }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
