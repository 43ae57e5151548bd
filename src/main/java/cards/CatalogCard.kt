/*
 * One title in a browse grid: a poster (2:3) for movies and series, a wide tile with the logo
 * fitted in for live channels, and the title under it. OK opens the title (onOpen), a long press
 * plays it (onPlay). Focus scales the card up and rings it in white.
 */
package cards

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import theme.ColorPalette
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/**
 * Builds the card as a clickable tv-material3 Surface with a one-line caption under it. The live
 * flag picks the tile's shape and how its art is fitted. A single interaction source is shared by
 * the Surface and the focus read, so the white border, the 1.06 scale and the caption colour all
 * follow the same focus state. When the item has no artwork, the tile shows the title text in
 * place of the image.
 */
@Composable
fun CatalogCard(
    item: CatalogItem,
    onOpen: () -> Unit,
    onPlay: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only CatalogKind.LIVE gets the wide tile; every other kind, not just movies and series, is
    // laid out as a 2:3 poster.
    val live = item.kind == CatalogKind.LIVE
    val shape = RoundedCornerShape(10.dp)
    // This source is remembered so it survives recomposition. Passing this same instance to the
    // Surface is what lets collectIsFocusedAsState see focus; with a separate instance, focused
    // would stay false.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Height comes from the width through aspectRatio. For example, a 300dp-wide card makes a
        // poster 450dp tall and a live tile about 169dp tall.
        Surface(
            onClick = onOpen,
            onLongClick = onPlay,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(if (live) 16f / 9f else 2f / 3f)
                .border(2.dp, if (focused) Color.White else Color.Transparent, shape),
            shape = ClickableSurfaceDefaults.shape(shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.06f),
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.12f),
                focusedContentColor = Color.White,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
            interactionSource = interaction,
        ) {
            // Copying art into a local val lets the null check smart-cast it for the AsyncImage
            // model.
            val art = item.art
            if (art != null) {
                // Crop fills the poster and may trim its edges. Fit inside 14dp of padding keeps a
                // whole channel logo visible on the wide tile.
                AsyncImage(
                    model = art,
                    contentDescription = item.title,
                    contentScale = if (live) ContentScale.Fit else ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (live) 14.dp else 0.dp),
                )
            } else {
                // Without artwork the tile carries the title itself.
                Box(Modifier.fillMaxSize().padding(10.dp), contentAlignment = Alignment.Center) {
                    // This text allows up to four lines, whereas the caption below is cut to one
                    // line.
                    Text(
                        item.title,
                        color = ColorPalette.textSecondary,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // The caption turns white only while the card is focused; at rest it stays textSecondary.
        Text(
            item.title,
            color = if (focused) Color.White else ColorPalette.textSecondary,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
