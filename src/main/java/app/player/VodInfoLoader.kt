/*
 * Fetches VOD info and, if it yields a usable tmdb id, stores it as sourceKey and refreshes
 * subtitle search and skip offers; a failure or a stale session changes nothing.
 */
package app.player

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamClient
import tv.tordanex.firetv.core.tmdbIdOrNull

internal suspend fun loadVodInfo(gen: Int, vm: PlayerViewModel, client: XtreamClient, item: CatalogItem) {
	val info = runCatching { client.vodInfo(item.id, item) }.getOrNull()
	if (gen != vm.sessionId) return
	val sourceKey = tmdbIdOrNull(info?.tmdbId)
	if (sourceKey != null) {
		vm.sourceKey = sourceKey
		vm.autoPickSubtitle()
		vm.fetchIntroSegments()
	}
}
