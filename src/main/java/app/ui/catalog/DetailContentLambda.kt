/*
 * Draws one catalog card's surface as a full-size image clipped to 8 dp rounded corners, with
 * optional overlays in three corners. The constructor holds all the data, and invoke is called
 * from a caller's BoxScope on each composition. The inner Box fills that surface so each overlay
 * can align to one of its corners. An overlay is skipped when its input is missing, so a card with
 * no rating, genres or overview shows only the image.
 */
package app.ui.catalog

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import n3.a
import n3.c
import n3.i

/** Surface content: a poster with its rating, genre badges and overview laid over it. */
class DetailContentLambda(
    private val context: Context,
    private val imageUrl: String,
    private val title: String,
    private val rating: Double?,
    private val genres: List<String>,
    private val overview: String?,
) {
    @Composable
    operator fun invoke(
        surfaceScope: BoxScope,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            val requestImage = n3.h_2(context).apply {
                c = imageUrl
                i = coil.size.Scale.FILL
                c(342, 513)
            }.a()
            // The value built above is passed first, with title as the second argument and a
            // modifier that fills the surface and clips it to the rounded shape.
            e3.r_2.c(
                requestImage,
                title,
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                null,
            )
            // A rating of 0.0 or below is treated as missing, so unrated items get no star badge
            // in the top-start corner.
            if (rating != null && rating > 0.0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(6.dp),
                ) {
                    drawStarRating(rating)
                }
            }
            // Genres line up left to right from the bottom-start corner with 4 dp gaps, and an
            // empty list draws no Row at all.
            if (genres.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    genres.forEach { g ->
                        drawQualityBadge(g)
                    }
                }
            }
            // Blank text such as "  " counts as absent. Otherwise the whole string goes through
            // drawQualityBadge in the bottom-end corner.
            if (overview != null && !overview.isBlank()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(6.dp),
                ) {
                    drawQualityBadge(overview)
                }
            }
        }
    }
}
