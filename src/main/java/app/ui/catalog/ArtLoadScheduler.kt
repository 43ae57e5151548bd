/*
 * Delays title-art loading. Nothing happens for live items or when loading is not requested.
 * Otherwise it waits 140 ms and then runs TitleArtLoader on the IO dispatcher.
 */
package app.ui.catalog

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt

suspend fun ArtLoadScheduler(
    posterUrl: MutableState<String?>,
    animationData: MutableState<TitleArt?>,
    animationCount: Boolean,
    enabled: CatalogItem,
    tmdbArt: TmdbArt,
    context: Context,
) {
    if (!animationCount || enabled.kind == CatalogKind.LIVE) {
        return
    }
    // delay is a cancellation point, so cancelling the calling coroutine here means the load never
    // starts.
    delay(140)
    if (!animationCount) {
        return
    }
    withContext(Dispatchers.IO) {
        TitleArtLoader(tmdbArt, enabled, context, animationCount, posterUrl, animationData)
    }
}
