/*
 * Warms the artwork cache for a list of catalog items as a suspending block. It passes the
 * application context, the session's tmdbArt source and the full item count to prefetchCatalogArt.
 */
package app.ui.screens

import android.content.Context
import app.artwork.prefetchCatalogArt
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem

class PrefetchArtAction(
    val context: Context,
    val viewModel: AppSession,
    val items: List<CatalogItem>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are swallowed; prefetching is best effort.
        runCatching {
            context.applicationContext
                .prefetchCatalogArt(
                    viewModel.tmdbArt,
                    items,
                    items.size,
                )
        }
    }
}
