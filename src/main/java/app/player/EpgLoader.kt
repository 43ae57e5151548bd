/*
 * Fetches the short EPG for a live item into currentFraction, with any failure giving an empty
 * list and stale sessions discarded.
 */
package app.player

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamClient

internal suspend fun loadEpg(gen: Int, vm: PlayerViewModel, client: XtreamClient, item: CatalogItem) {
	val epg = runCatching { client.shortEpg(item.id) }.getOrElse { emptyList() }
	if (gen != vm.sessionId) return
	vm.epg.value = epg
}
