/*
 * Fills a logo URL state for a non-live catalog item, then warms Coil with that logo at 240x72.
 */
package app.artwork

import android.content.Context
import androidx.compose.runtime.MutableState
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.TmdbArt

internal suspend fun loadLogoCoroutine(item: CatalogItem, logoState: MutableState<String?>, art: TmdbArt, context: Context) {
    // Returns early if a logo is already known or the item is LIVE.
    if (!logoState.value.isNullOrBlank() || item.kind == CatalogKind.LIVE) return
    // If the caller's coroutine is cancelled during this pause, no fetch happens.
    delay(220)
    val fetched = withContext(Dispatchers.IO) { fetchTitleArt(art, item) }
    // Checks again after the fetch, so a logo set meanwhile isn't overwritten.
    if (logoState.value.isNullOrBlank()) logoState.value = fetched.logo
    val logoUrl = logoState.value

    if (!logoUrl.isNullOrBlank()) {
        // Enqueue failures are swallowed, so the prefetch never throws.
        runCatching {
            val request = ImageRequest.Builder(context).data(logoUrl).size(240, 72).build()
            Coil.imageLoader(context).enqueue(request)
        }
    }
}
