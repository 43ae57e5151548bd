/*
 * Saves watch progress, then records the next item as Up Next once an episode is finished.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.WatchProgress

private suspend fun VideoPlayer.saveProgressJob(progress: WatchProgress, item: CatalogItem, nextItem: CatalogItem?) {
    appContainer.libraryStore.saveProgress(progress)
    // Finished an episode while resumable == false → advance "Up Next".
    if (item.isEpisode && !progress.resumable && progress.fraction >= 0.94f) {
        appContainer.libraryStore.setUpNext(item, nextItem)
    }
}

/** The save as VideoPlayer launches it. */
class SaveProgressJob(val player: VideoPlayer, val progress: WatchProgress, val item: CatalogItem, val nextItem: CatalogItem?, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.saveProgressJob(progress, item, nextItem)
}
