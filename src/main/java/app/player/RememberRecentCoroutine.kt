/*
 * Records the catalog item as a recent live entry in the player's library store.
 */
package app.player

import tv.tordanex.firetv.core.CatalogItem

class RememberRecentCoroutine(val player: VideoPlayer, val item: CatalogItem) {
    suspend fun run() {
        player.appContainer.libraryStore.rememberRecentLive(item)
    }
}
