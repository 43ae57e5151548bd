/*
 * The top of a hub's list, above its shelves: the featured title with its year, genre and rating
 * and a few lines of its plot, set low in a tall slot so the backdrop drawn behind the screen
 * shows above it. It fades out as the list scrolls away from the top. Without a featured title it
 * shows the loading or empty message. canSelectHero lets focus rest on the header (when no
 * backdrop is drawn behind it).
 */
package hub

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import theme.ColorPalette
import tv.tordanex.firetv.core.CatalogItem

@Composable
fun HubHeroHeader(
    hero: CatalogItem?,
    loading: Boolean,
    emptyText: String,
    canSelectHero: Boolean,
    listState: HubListState,
) {
    val visible by remember(listState) {
        derivedStateOf {
            if (listState.list.firstVisibleItemIndex > 0) 0f
            else 1f - (listState.list.firstVisibleItemScrollOffset / 300f).coerceIn(0f, 1f)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (hero != null) 300.dp else 96.dp)
            .alpha(visible)
            .then(if (canSelectHero) Modifier.focusable() else Modifier)
            .padding(horizontal = 28.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp, androidx.compose.ui.Alignment.Bottom),
    ) {
        if (hero == null) {
            Text(if (loading) "Loading…" else emptyText, color = ColorPalette.textMuted, fontSize = 16.sp)
            return@Column
        }
        Text(
            hero.title,
            color = Color.White,
            fontSize = 34.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.widthIn(max = 640.dp),
        )
        val meta = listOfNotNull(
            hero.year?.toString(),
            hero.genre?.takeIf { it.isNotBlank() },
            hero.rating?.takeIf { it > 0 }?.let { "★ %.1f".format(it) },
        ).joinToString(" · ")
        if (meta.isNotEmpty()) {
            Text(meta, color = ColorPalette.textSecondary, fontSize = 14.sp)
        }
        val plot = hero.plot
        if (!plot.isNullOrBlank()) {
            Text(
                plot,
                color = ColorPalette.textSecondary,
                fontSize = 14.sp,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.widthIn(max = 560.dp),
            )
        }
    }
}
