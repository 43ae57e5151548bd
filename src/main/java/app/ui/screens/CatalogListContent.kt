/*
 * Fills a lazy grid or a lazy column with catalog entries, using one object whose untyped fields
 * change meaning with the mode. The public constructors fix the mode and the field layout. Invoke
 * then casts the scope and the fields back to the types that mode stored, so the scope passed in
 * must match: a LazyGridScope for the grid and a LazyListScope for the column.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import tv.tordanex.firetv.core.CatalogItem

// Mode 0 fills the catalog grid, mode 1 fills the column list.
@Suppress("UNCHECKED_CAST")
class CatalogListContent private constructor(
    private val mode: Int,
    private val source: Any?,
    private val itemsState: MutableState<*>,
    private val focusRequester: FocusRequester,
    private val target: Any,
    private val primary: Any,
    private val secondary: Any,
) {
    /**
     * Grid layout: source is the optional featured item, focusRequester is the featured focus,
     * target is the grid focus, primary is the featured click and secondary is the item click.
     */
    constructor(
        item: CatalogItem?,
        selectedItemState: FocusRequester,
        onFeaturedClick: (CatalogItem) -> Unit,
        onItemClick: (CatalogItem) -> Unit,
        itemsState: MutableState<List<CatalogItem>>,
        gridFocusRequester: FocusRequester,
    ) : this(0, item, itemsState, selectedItemState, gridFocusRequester, onFeaturedClick, onItemClick)

    /**
     * Column layout: source is the entry list, itemsState is the row state, and target, primary
     * and secondary are the three extra states, passed on in that order.
     */
    constructor(
        items: List<CatalogItem>,
        rowState: MutableState<*>,
        focusRequester: FocusRequester,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(1, items, rowState, focusRequester, firstState, secondState, thirdState)

    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> (scope as LazyGridScope).gridContent()
            else -> (scope as LazyListScope).columnContent()
        }
    }

    private fun LazyGridScope.gridContent() {
        val item = source as CatalogItem?
        val onItemClick = secondary as (CatalogItem) -> Unit
        if (item != null) {
            // The featured banner spans a whole grid line; its fixed key must never equal an item
            // key, because lazy keys have to be unique.
            item(
                key = "featured",
                span = { GridItemSpan(maxLineSpan) },
            ) {
                CatalogItemContent(
                    item = item,
                    focusRequester = focusRequester,
                    onClick = primary as (CatalogItem) -> Unit,
                    onDetailClick = onItemClick,
                )(this)
            }
        }
        val listState = itemsState as MutableState<List<CatalogItem>>
        // The list is read once per content build; each item is keyed by its key and shares one
        // content type so its slots can be reused.
        val currentItems = listState.value
        items(
            currentItems,
            key = { it.key },
            contentType = { "catalog_item" },
        ) { catalogItem ->
            CatalogCatalogItemContent(
                catalogItem,
                target as FocusRequester,
                listState,
                onItemClick,
            )
        }
    }

    private fun LazyListScope.columnContent() {
        val entries = source as List<CatalogItem>
        items(
            entries,
            key = { it.key },
        ) { entry ->
            CatalogColumnEntry(
                entry,
                itemsState,
                focusRequester,
                target as MutableState<*>,
                primary as MutableState<*>,
                secondary as MutableState<*>,
            )
        }
    }
}
