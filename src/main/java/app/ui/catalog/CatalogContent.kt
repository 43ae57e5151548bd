/*
 * Small catalog pieces that FloatBlock, StringLongBlock, TitleTimeBlock and CatalogItemBlock
 * restart (missing from the first commit, written from those callers): a watched-fraction bar, a
 * label with the time it refers to, a title/subtitle header with its time, and one item's line
 * under a caption.
 */
package app.ui.catalog

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.ui.theme.Palette
import theme.ColorPalette
import tv.tordanex.firetv.core.CatalogItem

/** "5 minutes ago" style text for an epoch-millisecond time. */
private fun timeText(timestamp: Long): String =
    DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/** A thin bar filled to [fraction] (0..1) of its width. */
@Composable
fun fractionBlock(fraction: Double) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.2f)),
    ) {
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction.toFloat().coerceIn(0f, 1f))
                .background(Palette.Accent),
        )
    }
}

/** [label] with the relative time of [timestamp] after it. */
@Composable
fun labelBlock(label: String, timestamp: Long) {
    Text(
        "$label · ${timeText(timestamp)}",
        color = ColorPalette.textSecondary,
        fontSize = 12.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** A bold [title], its [subtitle] and the relative time of [timestamp]. */
@Composable
fun headerBlock(title: String, subtitle: String, timestamp: Long) {
    Column {
        Row {
            Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(subtitle, color = ColorPalette.textSecondary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(timeText(timestamp), color = ColorPalette.textSecondary, fontSize = 11.sp)
    }
}

/** One item's title under the caption [title], in at most [maxLines] lines; dimmed when not [enabled]. */
@Composable
fun itemBlock(item: CatalogItem, modifier: Modifier = Modifier, maxLines: Int, enabled: Boolean, title: String) {
    Column(modifier.alpha(if (enabled) 1f else 0.5f)) {
        Text(title, color = ColorPalette.textSecondary, fontSize = 12.sp, maxLines = 1)
        Text(item.title, color = Color.White, fontSize = 15.sp, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
