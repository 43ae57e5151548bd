/*
 * The two steps of TitleArtLoader the first commit lacks: warming the image cache with a title's
 * art, and handing the art to the tile's states on the main thread.
 */
package app.ui.catalog

import android.content.Context
import androidx.compose.runtime.MutableState
import coil.imageLoader
import coil.request.ImageRequest
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt

object UiUtils {
    /** Loads the poster and logo of [art] (and its backdrop when [withBackdrop]) into Coil's cache. */
    suspend fun preloadCatalogImages(context: Context, item: CatalogItem, art: TitleArt, withBackdrop: Boolean) {
        val urls = listOfNotNull(art.heroPoster ?: item.art, art.logo, art.backdrop.takeIf { withBackdrop })
        for (url in urls.filter { it.isNotBlank() }) {
            runCatching { context.imageLoader.execute(ImageRequest.Builder(context).data(url).build()) }
        }
    }
}

/** Shows [art] on the tile: its poster replaces the tile's image when loading is still wanted. */
fun ApplyTitleArt(
    wanted: Boolean,
    art: TitleArt,
    posterUrl: MutableState<String?>,
    titleArt: MutableState<TitleArt?>,
) {
    if (!wanted) return
    titleArt.value = art
    art.heroPoster?.let { posterUrl.value = it }
}
