/*
 * The home feed's list: rememberListState keeps the scroll position, and lazyList draws one list
 * item per feed entry. The header entry shows the header block (hero); every entry, the header
 * included, is then handed to the row content, which draws it on the item's composer.
 */
package home

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.artwork.selectionRing
import functions.Call2

object HomeUi {
    val cardShape = RoundedCornerShape(10.dp)

    /** A card row's focused layer: the 2 dp ring of the rails drawn while [selected] gives true. */
    fun focusTarget(modifier: Modifier, shape: RoundedCornerShape, selected: () -> Any?): Modifier =
        modifier.selectionRing(shape) { selected() == true }

    fun rememberListState(keys: Array<Any?>, composer: Composer): LazyListState {
        val b: @Composable () -> LazyListState = { rememberLazyListState() }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> LazyListState).invoke(composer, 0)
    }

    fun lazyList(
        entries: List<Any?>,
        listState: LazyListState,
        modifier: Modifier,
        rows: Call2,
        header: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
    ) {
        val b: @Composable () -> Unit = {
            LazyColumn(modifier = modifier, state = listState) {
                itemsIndexed(entries, key = { index, entry -> entryKey(index, entry) }) { _, entry ->
                    if (entry is HeaderEntry) header.invoke(currentComposer, 0)
                    rows.invoke(entry, currentComposer)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    private fun entryKey(index: Int, entry: Any?): Any = when (entry) {
        is HeaderEntry -> "header"
        is BrandsEntry -> "brands"
        is ShelfInfo -> "shelf:" + entry.id
        else -> index
    }
}
