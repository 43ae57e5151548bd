/*
 * Bridge (not app code): the R8 name of the material icons the decompiled code draws; a_2.e0() is
 * the auto-mirrored back arrow, k0() the
 * search magnifier; q0(item) is listOf(item).
 */
package k4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    /** Cache of the error card's ErrorOutline icon, built on first use. */
    @JvmField var f: ImageVector? = null
    fun e0(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    /** Filled.Pause. */
    fun j0(): ImageVector = Icons.Filled.Pause
    fun k0(): ImageVector = Icons.Filled.Search

    /** listOf(item). */
    fun <T> q0(item: T): List<T> = listOf(item)
    /** roundToInt. */
    fun v0(value: Float): Int = Math.round(value)
    /** Constraints(minWidth, maxWidth, minHeight, maxHeight). */
    fun X(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): androidx.compose.ui.unit.Constraints =
        androidx.compose.ui.unit.Constraints(minWidth, maxWidth, minHeight, maxHeight)
}
