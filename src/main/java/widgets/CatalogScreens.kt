/*
 * widgets.CatalogScreens.SectionHeader, the catalog section heading StorageActionLambda restarts
 * (missing from the first commit, written from that caller): one bold line of title.
 */
package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

object CatalogScreens {
    @JvmStatic
    @Composable
    fun SectionHeader(title: String, modifier: Modifier) {
        Text(title, modifier, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
