/*
 * What the card drawers and art loaders share: the loaded art a card draws (a FilterState, whose
 * current image is the artwork), the drawing of that art, the scrim over a plain card, the Coil
 * target that fills a FilterState, and the hand-off of freshly loaded title art to the image cache.
 */
package app.artwork

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt

typealias ArtworkHolder = FilterState

fun FilterState.image(): ImageBitmap? = currentFilter()

val CardScrim = Color.Black.copy(alpha = 0.35f)

/** Draws the art cropped to fill [size] at [topLeft]; [crop] keeps its top rows. */
fun DrawScope.drawArtwork(image: ImageBitmap, size: Size = this.size, topLeft: Offset = Offset.Zero, crop: Boolean = false) =
    drawTileArt(image, size, topLeft, centerCrop = true, cropTop = crop)

/** Puts a finished load into [state]: the image on success, and the loaded flag either way. */
class FilterStateListener(private val state: FilterState, private val kind: Int, private val owner: Any?) : Target {
    override fun onSuccess(result: Drawable) {
        (result as? BitmapDrawable)?.bitmap?.let { state.selectedFilter.value = it.asImageBitmap() }
        state.sortOrder.value = true
    }

    override fun onError(error: Drawable?) {
        state.sortOrder.value = true
    }
}

/** Hands loaded title art to the image cache: with [warm], its backdrop and logo are fetched now. */
internal fun storeArt(context: Context, item: CatalogItem, art: TitleArt, warm: Boolean) {
    if (!warm) return
    val loader = Coil.imageLoader(context)
    for (url in listOf(art.backdrop, art.logo)) {
        if (!url.isNullOrBlank()) loader.enqueue(ImageRequest.Builder(context).data(url).build())
    }
}
