/*
 * Emits one lazy item per catalog entry, keyed by its key, as either row cards or column cards.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.CatalogItem

// Mode 0 fills a row, mode 1 fills a column.
class CatalogRowContent2 private constructor(
    private val mode: Int,
    private val items: List<CatalogItem>,
    private val rowState: MutableState<*>,
    private val onItemClick: (CatalogItem) -> Unit,
) {
    /**
     * The two constructors take the same types in a different order, so argument order alone
     * selects row mode here and column mode below.
     */
    constructor(
        items: List<CatalogItem>,
        rowState: MutableState<*>,
        onItemClick: (CatalogItem) -> Unit,
    ) : this(0, items, rowState, onItemClick)

    constructor(
        items: List<CatalogItem>,
        onItemClick: (CatalogItem) -> Unit,
        rowState: MutableState<*>,
    ) : this(1, items, rowState, onItemClick)

    operator fun invoke(scope: LazyListScope) {
        when (mode) {
            // Row cards also get the full list; column cards do not.
            0 -> scope.items(items, key = { it.key }) { item ->
                CatalogRowCard(item, items, rowState, onItemClick)
            }
            else -> scope.items(items, key = { it.key }) { item ->
                CatalogColumnCard(item, onItemClick, rowState)
            }
        }
    }
}
