/*
 * Fills a backdrop URL state and a logo URL state for one catalog item in two passes. After a
 * short delay it shows what is cached or carried on the item. It then loads art off the main
 * thread and fills only the fields that are still blank.
 */
package app.artwork

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.shelfWideArtUrl

class ArtworkLoader(
  private val tmdbArt: TmdbArt,
  private val item: CatalogItem,
  private val backdropState: MutableState<String?>,
  private val logoState: MutableState<String?>,
  private val context: Context,
) {
  suspend fun load() {
    delay(380)
    val cached = tmdbArt.peek(item)

    // Show cached or catalog art first, then fill in whatever is still blank from the loaded art.
    backdropState.value = shelfWideArtUrl(cached?.backdrop ?: item.backdrop)
    logoState.value = cached?.logo ?: item.logoUrl

    // Runs on the IO dispatcher. A value set in the first pass is never overwritten, even if the
    // loaded art differs.
    val art = withContext(Dispatchers.IO) { loadArt(cached, context, item, tmdbArt) }
    if (backdropState.value.isNullOrBlank()) backdropState.value = shelfWideArtUrl(art.backdrop)
    if (logoState.value.isNullOrBlank()) logoState.value = art.logo
  }
}
