/*
 * Finds art for one catalog item, preloads its images and then applies the result. It runs on the
 * caller's dispatcher. ArtLoadScheduler uses IO for this. Only ApplyTitleArt, which writes Compose
 * state, is moved to the main thread.
 */
package app.ui.catalog

import android.content.Context
import androidx.compose.runtime.MutableState
import app.compose.clip.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TitleArt
import tv.tordanex.firetv.core.TmdbArt

suspend fun TitleArtLoader(
    tmdbArt: TmdbArt,
    title: CatalogItem,
    context: Context,
    animationCount: Boolean,
    posterUrl: MutableState<String?>,
    animationData: MutableState<TitleArt?>,
) {
    // Cached art is used when present; otherwise it is fetched, falling back to empty art on failure.
    val itemResult = tmdbArt.peek(title)?.takeUnless(TitleArt::isEmpty)
        ?: runCatching { tmdbArt.artFor(title) }.getOrDefault(TitleArt.empty)
    UiUtils.preloadCatalogImages(context, title, itemResult, true)
    // Main.immediate skips a re-dispatch when the code is already on the main thread.
    withContext(Dispatchers.Main.immediate) { ApplyTitleArt(animationCount, itemResult, posterUrl, animationData) }
}
