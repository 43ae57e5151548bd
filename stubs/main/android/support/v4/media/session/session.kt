/* Bridge (not app code): the R8 holder (j_2) of a material icon getter the finished card calls: x() is Filled.Replay. */
package android.support.v4.media.session

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Replay
import androidx.compose.ui.graphics.vector.ImageVector

object j_2 {
    /** Cache of the rail's bell icon (Filled.Notifications), built on first use. */
    @JvmField var d: ImageVector? = null
    fun x(): ImageVector = Icons.Filled.Replay
    /** v() is Filled.Check (the track panel's selected row). */
    fun v(): ImageVector = Icons.Filled.Check
    /** Cache of the trailer controls' VolumeUp icon, built on first use. */
    @JvmField var a_3: ImageVector? = null
}
