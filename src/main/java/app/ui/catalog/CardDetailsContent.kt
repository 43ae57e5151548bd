/*
 * Stacks a card's visuals inside one Box. The layers are a poster, optional wide art on top,
 * rating and badge overlays, and an optional darkened caption. Later children in the Box draw over
 * earlier ones, so the order of the blocks below sets the stacking order. label adds the wide art
 * and subtitle, list hides the rating and badges, and rating adds the gradient and caption. The
 * wide art URL and subtitle come from MutableState reads during composition, so updating them
 * recomposes the card.
 */
package app.ui.catalog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.ui.screens.TitleLogo
import theme.ColorPalette
import coil.request.ImageRequest
import coil.size.Scale
import tv.tordanex.firetv.catalog.languageBadgesFor
import tv.tordanex.firetv.catalog.qualityBadgeFor
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.shelfWideArtUrl

@Composable
fun CardDetailsContent(
    context: Context,
    initials: String?,
    initialText: CatalogItem,
    label: Boolean,
    list: Boolean,
    rating: Boolean,
    errors: MutableState<String?>,
    min: Float,
    successAnimation: String,
    length: MutableState<String?>,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The poster is the bottom layer. Coil decodes it at 342x513 with Scale.FILL, and it is
        // cropped to fill the rounded box.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(initials)
                .scale(Scale.FILL)
                .size(342, 513)
                .build(),
            contentDescription = initialText.title,
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
        )

        if (label) {
            // The wide art is built from the current errors.value and drawn over the poster with
            // the same clip. Once it loads it covers the poster completely.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(shelfWideArtUrl(errors.value))
                    .scale(Scale.FILL)
                    .size(780, 439)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }

        if (!list) {
            // The star rating shows only for a non-null rating above 0.0, so 0.0 and negative
            // values show nothing.
            initialText.rating?.takeIf { it > 0.0 }?.let {
                Box(modifier = Modifier.align(Alignment.TopStart).padding(6.dp), contentAlignment = Alignment.TopStart) {
                    drawStarRating(it)
                }
            }

            // remember is keyed on the item, so the badge lists are computed again only when a
            // different item is passed, not on every recomposition.
            val languages = remember(initialText) { languageBadgesFor(initialText) }
            val quality = remember(initialText) { qualityBadgeFor(initialText) }

            if (languages.isNotEmpty()) {
                // Language badges sit in a bottom-left row spaced 4 dp apart. They are drawn with
                // the same badge helper as quality.
                Row(
                    modifier = Modifier.align(Alignment.BottomStart).padding(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    for (language in languages) {
                        drawQualityBadge(language)
                    }
                }
            }
            // A null or blank quality hides the badge. Otherwise it sits bottom-right, on the same
            // bottom edge as the language row.
            if (!quality.isNullOrBlank()) {
                Box(modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp), contentAlignment = Alignment.TopStart) {
                    drawQualityBadge(quality)
                }
            }
        }

        if (rating) {
            // The gradient stays transparent down to 35% of the height, then darkens to 78% black
            // at the bottom, which keeps the caption readable over the art.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    brush = Brush.verticalGradient(
                        0.35f to Color.Transparent,
                        1.0f to Color.Black.copy(alpha = 0.78f),
                    )
                )
            )

            Column(
                modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 10.dp, vertical = 8.dp).fillMaxWidth()
            ) {
                // The subtitle is passed only when wide art is shown. The width argument is min
                // less 20, for example 180f when min is 200f. The column also has 10 dp horizontal
                // padding on each side.
                TitleLogo(
                    initialText.title,
                    if (label) length.value else null,
                    null,
                    false,
                    (min - 20f).dp,
                    36.dp,
                    14.sp,
                    16.sp,
                )

                // successAnimation is shown as one muted, ellipsized line under the title.
                Text(
                    text = successAnimation,
                    color = ColorPalette.textMuted,
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
