/*
 * Draws one catalog tile: a rounded box with a dark gradient over a single-line title. When
 * `initials` is true, the box shows a 160x80 image request for posterUrl. Otherwise it shows the
 * title's initials as large faded text. If the image fails to load, the tile writes true into the
 * shared animationCount state, so the caller can react to the failure.
 */
package app.ui.catalog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.AsyncImage
import coil.request.ImageRequest
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.initialsOf
import androidx.compose.material3.Text

@Composable
fun TileContent(item: CatalogItem, initials: Boolean, context: Context, posterUrl: String?, animationCount: MutableState<Boolean>) {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(8.dp)) {
        // weight(1f) gives the art box all the height left after the title text, so every tile
        // keeps the same proportions.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(6.dp)).background(
                brush = Brush.linearGradient(listOf(Color(0xFF2A2A30), Color(0xFF16161A)))
            ),
            contentAlignment = Alignment.Center
        ) {
            if (initials) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(posterUrl).size(160, 80).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp, vertical = 12.dp),
                    contentScale = ContentScale.Crop,
                    onError = {
                        animationCount.value = true
                    },
                )
            } else {
                // Initials are white at half opacity, so they stay secondary to the title below.
                Text(
                    text = initialsOf(item.title),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
        // Keeping the title to one ellipsized line stops long names from changing the tile height.
        Text(
            text = item.title,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 2.dp, end = 2.dp, top = 6.dp, bottom = 0.dp),
        )
    }
}
