/*
 * Holds an icon and its description, and draws them centred inside the caller's Box through the
 * BoxScope extension Content.
 */
package app.ui.catalog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Icon

class SurfaceImageContent(
    val painter: ImageVector,
    val contentDescription: String,
    val fraction: Dp,
) {
    @Composable
    fun BoxScope.Content() {
        // Filling the parent box is what lets the centre alignment work; with fraction 100.dp the
        // icon is 48.dp square.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(fraction * 0.48f),
            )
        }
    }
}
