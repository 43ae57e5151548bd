/*
 * Composable pieces for a title's detail header. drawItemDetails builds one row from a
 * CatalogItem: star rating, year, optional caption, a joined info line and up to four outlined
 * badges, drawn with drawStarRating, drawCaption and drawLabel. drawLanguageRow turns language
 * names and an optional title into chips through drawQualityBadge, whose colors come from the two
 * top-level values at the end. drawRatings draws one chip per score that TitleRatings holds.
 */
package app.ui.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BadgeColor
import app.ui.theme.StarColor
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleRatings

@Composable
fun drawItemDetails(item: CatalogItem, modifier: Modifier = Modifier, maxGenres: Int, showLabel: Boolean = true, labelText: String? = null) {
    // Durations under ten minutes are not shown.
    val durationText = item.durationSecs
        ?.takeIf { it.toLong() >= 600 }
        ?.let { d: Int ->
            val h = d / 3600; val m = (d % 3600) / 60
            if (h > 0) "${h}h ${m}m" else "${m}m"
        }
    // A genre string such as "Drama / Crime, Thriller" with maxGenres 2 gives ["Drama", "Crime"];
    // take throws if maxGenres is negative.
    val genres = item.genre?.split(",", "/", "|")?.map { it.trim() }?.filter { it.isNotEmpty() }?.take(maxGenres) ?: emptyList()
    val yearText = item.year?.toString()
    // The info line always reads duration first, then genres, then country, joined with a spaced
    // middle dot.
    val infoParts = mutableListOf<String>()
    if (durationText != null) infoParts.add(durationText)
    infoParts.addAll(genres)
    item.country?.takeIf { it.isNotBlank() }?.let { infoParts.add(it) }
    // A blank or whitespace-only label becomes null, so no empty outlined caption is drawn.
    val normalizedLabelText = labelText?.trim()?.takeIf { it.isNotEmpty() }

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        // A rating of zero or below hides the star chip.
        item.rating?.takeIf { it > 0 }?.let { rating ->
            drawStarRating(rating)
        }
        yearText?.let {
            Text(text = it, color = Color.White.copy(alpha = 0.9f), fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        }
        if (normalizedLabelText != null) {
            drawCaption(label = normalizedLabelText)
        }
        if (infoParts.isNotEmpty()) {
            // weight with fill = false lets this text take at most the width left after the badges
            // are measured, so a long info line ellipsizes instead of pushing the badges out.
            Text(
                text = infoParts.joinToString("  ·  "),
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f, fill = false)
            )
        }
        // Empty badge strings are filtered out before the limit, so up to four non-empty badges
        // are shown.
        item.badges.asSequence()
            .filter { it.isNotEmpty() }
            .take(4)
            .forEach { badge ->
                drawLabel(label = badge)
            }
    }
}

@Composable
fun drawCaption(label: String) {
    val color = Color.White
    Text(
        text = label,
        modifier = Modifier
            .border(1.5.dp, color.copy(alpha = 0.85f), RoundedCornerShape(4.dp))
            .padding(horizontal = 7.dp, vertical = 2.dp),
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
fun drawQualityBadge(label: String) {
    val normalized = label.trim().uppercase()
    // The match ignores case and surrounding spaces, so " hd " counts as a quality badge, but the
    // label is drawn exactly as passed.
    val isQuality = normalized in listOf("4K", "8K", "UHD", "HDR", "HD")
    val isHindi = label.trim().uppercase() == "HIN"
    // Quality is checked first, so a quality label always gets the quality color, on which black
    // text is used.
    val bg = when {
        isQuality -> hdBadgeColor
        isHindi -> hindiBadgeColor
        else -> Color.Black.copy(alpha = 0.78f)
    }
    val textColor = if (isQuality) Color.Black else Color.White
    // RoundedCornerShape(50) is a percent value, which gives the Hindi chip fully rounded pill
    // ends.
    val shape = if (isHindi) RoundedCornerShape(50) else RoundedCornerShape(4.dp)
    Text(
        text = label,
        modifier = Modifier
            .background(bg, shape)
            // Only plain badges get an outline.
            .then(if (!isQuality && !isHindi) Modifier.border(1.dp, Color.White.copy(alpha = 0.28f), shape) else Modifier)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
fun drawLanguageRow(
    languages: List<String>,
    title: String?,
    modifier: Modifier = Modifier,
) {
    // The title chip always comes after the language chips; when both are empty, nothing is
    // composed, not even an empty Row.
    val labels = buildList {
        addAll(languages)
        if (!title.isNullOrBlank()) add(title)
    }
    if (labels.isEmpty()) return
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        labels.forEach { label ->
            drawQualityBadge(label = label)
        }
    }
}


@Composable
fun drawLabel(label: String, color: Color = BadgeColor) {
    // The outline uses the text color at 0.7 alpha, so passing a different color changes the text
    // and border together.
    Text(
        text = label,
        modifier = Modifier
            .border(1.dp, color.copy(alpha = 0.7f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        softWrap = false,
        maxLines = 1
    )
}

@Composable
fun drawStarRating(rating: Double) {
    val bg = Color.Black
    val gold = StarColor
    val text = Color.White
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(bg.copy(alpha = 0.72f), RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
    ) {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            tint = gold,
            modifier = Modifier.size(12.dp),
        )
        Text(
            text = "%.1f".format(rating),
            color = text,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
fun drawRatings(ratings: TitleRatings, modifier: Modifier = Modifier) {
    val bg = Color.Black
    val gold = Color(0xFFF5C518)
    val red = Color(0xFFFA5B3D)
    val green = Color(0xFF66CC33)
    val amber = Color(0xFFFFCC33)
    val low = Color(0xFFFF4D4D)
    val text = Color.White

    @Composable
    fun RatingChip(name: String, value: String, color: Color) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(bg.copy(alpha = 0.72f), RoundedCornerShape(5.dp))
                .padding(horizontal = 8.dp, vertical = 3.dp),
        ) {
            Text(name, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            Text(value, color = text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The IMDb value is divided by ten, so 78 shows as "7.8".
        ratings.imdb?.let { RatingChip("IMDb", "%.1f".format(it / 10.0), gold) }
        // toInt drops any fraction, so 91.6 shows as "91%".
        ratings.tomatoes?.let { RatingChip("Rotten Tomatoes", "${it.toInt()}%", red) }
        ratings.tomatoesAudience?.let { RatingChip("Audience", "${it.toInt()}%", red) }
        ratings.metacritic?.let { value ->
            val numeric = value
            RatingChip(
                name = "Metacritic",
                value = "${numeric.toInt()}",
                color = when {
                    numeric >= 61 -> green
                    numeric >= 40 -> amber
                    else -> low
                },
            )
        }
    }
}

/**
 * drawQualityBadge uses this as the background for quality labels.
 */
val hdBadgeColor = Color(0xFFFFD100)
/**
 * drawQualityBadge uses this as the pill background for the Hindi label.
 */
val hindiBadgeColor = Color(0xFFE50914)
