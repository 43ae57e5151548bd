/*
 * Tab.draw, the tab heading ButtonBlock (mode 0) restarts (missing from the first commit, written
 * from that caller): a tab's label with its subtitle beside it, at a start inset, on the caller's
 * composer.
 */
package app.ui.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import theme.ColorPalette

/** A tab's [label] and, when not blank, its [subtitle] after it. */
@Composable
fun TabHeading(label: String, subtitle: String?, startInset: Dp = 48.dp) {
    Row(
        modifier = Modifier.padding(start = startInset, top = 6.dp, end = 48.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(label, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!subtitle.isNullOrBlank()) {
            Text(subtitle, color = ColorPalette.textSecondary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

object Tab {
    /** [TabHeading] on [composer]; bit 2 of [defaults] keeps the default 48 dp start inset. */
    @JvmStatic
    fun draw(startInset: Float, changed: Int, defaults: Int, composer: Composer, label: String, subtitle: String?) {
        val b: @Composable () -> Unit = { TabHeading(label, subtitle, if (defaults and 4 != 0) 48.dp else startInset.dp) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
