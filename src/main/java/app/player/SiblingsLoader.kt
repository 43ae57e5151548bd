/*
 * Fills the episode list with the item's siblings unless it already holds the item, and drops the
 * result if the session changed meanwhile.
 */
package app.player

import tv.tordanex.firetv.core.CatalogItem

internal suspend fun loadSiblings(vm: PlayerViewModel, item: CatalogItem, gen: Int) {
	if (vm.episodes.value.any { it.id == item.id }) return
	val siblings = vm.appContainer.catalogRepository.siblings(item)
	if (gen != vm.sessionId) return
	if (siblings.isNotEmpty()) vm.episodes.value = siblings
}
