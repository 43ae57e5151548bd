/*
 * Pairs a catalog item with its own PlaybackController, created once per instance.
 */
package app.browse

import app.ui.catalog.PlaybackController
import tv.tordanex.firetv.core.CatalogItem

class ItemState(private val item: CatalogItem) {
    private val state = PlaybackController()
    fun getItem(): CatalogItem = item
    fun getState(): PlaybackController = state
}
