/*
 * Loads series details using the item's categoryId as the series id. It fills episodes only when
 * the current item is absent, and adopts the show's tmdb id when sourceKey is unset.
 */
package app.player

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.XtreamClient
import tv.tordanex.firetv.core.tmdbIdOrNull

internal suspend fun loadSeriesDetail(
	item: CatalogItem,
	vm: PlayerViewModel,
	gen: Int,
	client: XtreamClient,
) {
	val seriesId = item.categoryId
	val missing = vm.episodes.value.none { it.id == item.id }
	// Nothing is fetched when the item is already listed and sourceKey is known, or when there is
	// no series id.
	if ((!missing && vm.sourceKey != null) || seriesId == null || seriesId.isBlank()) return
	val detail = runCatching { client.seriesDetail(seriesId) }.getOrNull()
	if (gen != vm.sessionId) return
	val episodes =
		detail
			?.episodes
			?.takeIf { missing && it.isNotEmpty() }
	if (episodes != null) vm.episodes.value = episodes
	if (vm.sourceKey == null) tmdbIdOrNull(detail?.show?.tmdbId)?.let {
		vm.sourceKey = it
		vm.autoPickSubtitle()
		vm.fetchIntroSegments()
	}
}
