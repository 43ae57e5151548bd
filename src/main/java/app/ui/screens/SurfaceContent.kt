/*
 * Draws a label inside a parent Box in one of three layouts chosen by variant. Because Content
 * extends BoxScope, it can use the parent's align modifier.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

private class SurfaceContent(
    private val label: String,
    private val variant: Int,
) {
    @Composable
    fun BoxScope.Content() {
        // 0 centres a padded box in the parent, and 1 puts an icon and a label in a row. Any other
        // value, including negatives, takes the last layout.
        when (variant) {
            0 -> Box(modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(horizontal = 20.dp), contentAlignment = Alignment.Center) {
                Text(label, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            1 -> Row(modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(k4.a_2.k0(), contentDescription = null, modifier = Modifier.size(18.dp))
                // The label is held to one line with an ellipsis so it cannot grow past the row.
                // The icon has no content description, so accessibility services skip it.
                Text(label, fontSize = 14.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            else -> Box(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                // This box has no align, so it sits where the parent Box puts unaligned children,
                // and its text is one size smaller.
                Text(label, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
