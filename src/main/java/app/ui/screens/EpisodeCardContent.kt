/*
 * Draws the inside of two TV list rows from data the caller passes in. EpisodeCardContent places a
 * cropped thumbnail, with an optional watch-progress bar, beside a column holding the episode
 * number, title, a metadata line and a short plot. SettingRowContent shows a title, an optional
 * subtitle and a value on the right. Both read LocalContentColor once and derive dimmed or accent
 * colors from it, so they follow whatever content color the surrounding surface provides, such as
 * black on a focused light surface.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import theme.AppColors
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.WatchProgress

/**
 * Needs a parent that gives it a bounded size, because the row fills the maximum size and the
 * thumbnail box fills the maximum height.
 */
@Composable
internal fun EpisodeCardContent(
    context: Context,
    episode: CatalogItem,
    progress: WatchProgress?,
    isNext: Boolean,
) {
    val contentColor = LocalContentColor.current
    Row(
        modifier = Modifier.fillMaxSize().padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(150.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.ThumbBackground),
        ) {
            // The image is requested at 300 by 169 pixels and cropped to fill the 150 dp wide box,
            // so it keeps its aspect ratio and its edges are cut off rather than letterboxed.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(episode.art)
                    .size(300, 169)
                    .scale(Scale.FILL)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // A missing progress counts as zero, so the bar appears only once some part has been
            // watched. The inner box fills that share of the track width: for example, 0.25 covers
            // a quarter.
            val fraction = progress?.fraction ?: 0f
            if (fraction > 0f) {
                // Watch progress bar along the bottom of the thumbnail
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(Color.Black.copy(alpha = 0.5f)),
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth(fraction)
                            .fillMaxHeight()
                            .background(AppColors.Accent),
                    )
                }
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Falls back to E? when the episode number is null.
                Text(
                    text = "E${episode.episodeNum ?: "?"}",
                    // Darker accent when the focused surface turns the content black
                    color = if (contentColor == Color.Black) Color(0xFFB00710) else AppColors.Accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
                // With fill = false the title takes only the width it needs, and it ellipsizes
                // only when it would overflow the rest of the row.
                Text(
                    text = episode.title,
                    modifier = Modifier.weight(1f, fill = false),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // A null duration or one under 60 seconds is dropped. Otherwise the value is shown in
            // whole minutes, so 2580 seconds gives 43 min.
            val duration = episode.durationSecs?.takeIf { it >= 60 }?.let { "${it / 60} min" }
            // Resumable progress takes priority over isNext. The remaining minutes are truncated
            // and then raised to at least 1. For example, 2700 total and 2610 watched leaves 90
            // seconds, which shows as 1 min left, and 30 seconds left also shows as 1 min left.
            val remaining = when {
                progress != null && progress.resumable ->
                    "${((progress.durationSecs - progress.positionSecs) / 60).toInt().coerceAtLeast(1)} min left"
                isNext -> "Up next"
                else -> null
            }
            // Only the parts that are present are joined with a spaced middle dot. With no
            // duration, quality or remaining text the string is empty, and the line below is
            // skipped.
            val meta = listOfNotNull(duration, episode.quality, remaining).joinToString("  \u00b7  ")
            if (meta.isNotBlank()) {
                Text(
                    text = meta,
                    color = contentColor.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
            // The plot is left out when it is null or blank, and otherwise it is capped at two
            // lines.
            if (!episode.plot.isNullOrBlank()) {
                Text(
                    text = episode.plot,
                    color = contentColor.copy(alpha = 0.75f),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * The value is highlighted only when active is true. An inactive value is dimmed to 60 percent of
 * the content color, and an active one uses the darker accent when the content color is black and
 * the normal accent otherwise.
 */
@Composable
internal fun SettingRowContent(value: String, title: String, active: Boolean, subtitle: String?) {
    val contentColor = LocalContentColor.current
    val onLight = contentColor == Color.Black
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = contentColor.copy(alpha = 0.65f),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // When the value is empty, only the title column remains, and its weight lets it take the
        // whole width.
        if (value.isNotEmpty()) {
            Text(
                text = value,
                color = if (!active) {
                    contentColor.copy(alpha = 0.6f)
                } else if (onLight) {
                    Color(0xFFB00710)
                } else {
                    AppColors.Accent
                },
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
