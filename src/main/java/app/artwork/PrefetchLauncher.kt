/*
 * Watches the focus index as a snapshot flow and restarts the neighbor prefetch for each new
 * value, mapping null focus to -1, which NeighborPrefetcher ignores.
 */
package app.artwork

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.TmdbArt

/** Prefetches around the focused index; a newer index cancels the pending prefetch. */
internal suspend fun PrefetchLauncher(
    source: FocusState,
    items: List<CatalogItem>,
    rangeMode: Boolean,
    context: Context,
    art: TmdbArt,
    settings: Rail
) {
    // Cancellation can land during the 140 ms delay, so quick focus moves never reach the loader
    // and only an index that holds still gets prefetched.
    snapshotFlow { source.value ?: -1 }
        .collectLatest { idx ->
            NeighborPrefetcher(items, rangeMode, context, art, settings, idx)
        }
}
