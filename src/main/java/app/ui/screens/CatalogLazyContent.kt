/*
 * Called with a LazyListScope, it registers one lazy row per entry of items and returns Unit.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.browse.IndexedItemLookup
import java.text.DateFormat
import java.text.SimpleDateFormat
import tv.tordanex.firetv.core.CatalogItem

internal class CatalogLazyContent(
    private val items: List<ListItem>,
    private val updatedAtMillis: Long,
    private val catalogItem: CatalogItem,
    private val onRetry: UnitAction,
    private val onItemClick: CatalogItemConsumer,
    private val onItemFocus: CatalogItemConsumer,
    private val dateFormat: DateFormat,
    private val timeFormat: SimpleDateFormat,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?): Any? {
        (a as LazyListScope).items(
            count = items.size,
            key = ListItemLambda(SelectorLambda(kind = 1), kind = 10, source = items) as (Int) -> Any,
            contentType = IndexedItemLookup(items, mode = 11),
            itemContent = X.a_2(
                true, -632812321,
                EpgRowRenderer(
                    items, updatedAtMillis, catalogItem, onRetry, onItemClick, onItemFocus,
                    dateFormat, timeFormat,
                ),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
        return Unit
    }
}
