/*
 * The art prefetch the screens start as focus moves and lists appear (J23): it looks up art for at
 * most count titles that still lack it through the art service, then queues each title's image in
 * Coil so it is cached before its card shows, the poster from the art service when forPoster is
 * set, else the title's own art. Titles in skipKeys are left to the screen that loads them itself.
 */
package app.artwork

import android.content.Context
import coil.Coil
import coil.request.ImageRequest
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt

suspend fun prefetchCatalogArt(
    context: Context,
    tmdbArt: TmdbArt,
    items: List<CatalogItem>,
    count: Int,
    forPoster: Boolean = false,
    skipKeys: Set<String> = emptySet(),
) {
    tmdbArt.prefetch(items, count)
    val loader = Coil.imageLoader(context)
    for (item in items) {
        if (item.key in skipKeys) continue
        val url = if (forPoster) tmdbArt.peek(item)?.heroPoster ?: item.art else item.art ?: tmdbArt.peek(item)?.heroPoster
        if (url != null) loader.enqueue(ImageRequest.Builder(context).data(url).build())
    }
}

/** The prefetch with its defaults, as a receiver call on the application context. */
suspend fun Context.prefetchCatalogArt(tmdbArt: TmdbArt, items: List<CatalogItem>, count: Int) =
    prefetchCatalogArt(this, tmdbArt, items, count)
