/*
 * The inside of one programme card of EpgRowRenderer: the time span and day, the badge the row
 * picked (LIVE NOW, CATCH-UP, AIRED or UPCOMING), the title and, when the panel sent one, the
 * description. A programme that has aired is drawn muted unless the channel can replay it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import app.ui.theme.ColorPalette
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.EpgEntry

@Composable
fun EpgEntryContent(
    entry: EpgEntry,
    badge: String,
    isLive: Boolean,
    isPast: Boolean,
    channelItem: CatalogItem,
    timeFormat: DateFormat,
    clockFormat: SimpleDateFormat,
) {
    val color = LocalContentColor.current.copy(alpha = if (isPast && !channelItem.hasArchive) 0.6f else 1f)
    Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "${timeFormat.format(Date(entry.startSecs * 1000L))} - ${timeFormat.format(Date(entry.endSecs * 1000L))}",
                color = color,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(clockFormat.format(Date(entry.startSecs * 1000L)), color = color, fontSize = 13.sp, modifier = Modifier.padding(start = 8.dp))
            Text(
                badge,
                color = if (isLive) ColorPalette.accent else color,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
        Text(entry.title, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        entry.description?.let { Text(it, color = color, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis) }
    }
}
