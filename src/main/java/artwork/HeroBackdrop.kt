/*
 * The hub's backdrop: the hero's wide artwork cropped to fill the given area, fading into the
 * screen background at the bottom and towards the left, where the rail sits. Without a URL only
 * the background shows.
 */
package artwork

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import theme.ColorPalette

@Composable
fun HeroBackdrop(url: String?, modifier: Modifier = Modifier) {
    Box(modifier.background(ColorPalette.background)) {
        if (url != null) {
            AsyncImage(
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        0f to ColorPalette.background.copy(alpha = 0.85f),
                        0.45f to Color.Transparent,
                    ),
                ),
        )
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.55f to Color.Transparent,
                        1f to ColorPalette.background,
                    ),
                ),
        )
    }
}
