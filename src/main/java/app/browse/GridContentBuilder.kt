/*
 * Fills a lazy grid with the current catalog items and draws each cell through CatalogItemSlot.
 * Each run reads source.value once, so the size, the keys and the slots all come from the same
 * list. The two variants differ in slot variant and in how keys and content types are built.
 * onHeaderClick reaches each slot as its extra callback.
 */
package app.browse

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import app.catalog.CatalogItemSelector
import app.ui.screens.ListItemLambda
import tv.tordanex.firetv.core.CatalogItem

class GridContentBuilder(
    val source: MutableState<List<CatalogItem>>,
    val onItemClick: (CatalogItem) -> Unit,
    val onHeaderClick: (CatalogItem) -> Unit,
    val variant: Int,
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        when (variant) {
            0 -> {
                val items = source.value
                // Keys must be unique within the grid, because lazy grids reject duplicate keys,
                // so the selector must give each item a distinct value.
                val keyFn = CatalogItemSelector(6)
                val slot = CatalogItemSlot(items, onItemClick, onHeaderClick, 0)
                grid.items(
                    items.size,
                    key = { index -> keyFn(items[index])!! },
                    contentType = IndexedItemLookup(items, 0),
                ) { index -> slot(index) }
            }
            else -> {
                val items2 = source.value
                val slot2 = CatalogItemSlot(items2, onItemClick, onHeaderClick, 1)
                grid.items(
                    items2.size,
                    key = ListItemLambda(CatalogItemSelector(24), 1, items2) as (Int) -> Any,
                    contentType = ListItemLambda(CatalogItemSelector(25), 2, items2) as (Int) -> Any?,
                ) { index -> slot2(index) }
            }
        }
    }
}
