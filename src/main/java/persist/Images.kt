/*
 * The home feed's backdrop: the hero item's wide art loaded through coil, cropped to fill, with a
 * scrim that fades it into the background at the bottom and at the start so text stays readable.
 */
package persist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import theme.Palette

object Images {
    fun backdrop(url: String, modifier: Modifier, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Backdrop(url, modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Backdrop(url: String, modifier: Modifier) {
        Box(modifier) {
            AsyncImage(model = url, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            Box(Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(Palette.background, Color.Transparent))))
            Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, Palette.background))))
        }
    }
}
