/*
 * The icons of the catalog hero's two buttons: ResultUtils.defaultIcon is the play arrow of
 * Play / Resume / Episodes, InfoIconUtils.infoIcon the "More info" mark.
 */
package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

object ResultUtils {
    fun defaultIcon(): ImageVector = Icons.Filled.PlayArrow
}

object InfoIconUtils {
    fun infoIcon(): ImageVector = Icons.Filled.Info
}
