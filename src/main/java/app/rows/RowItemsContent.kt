/*
 * The content of a horizontal row of items (PlaybackErrorScreen's list kind): one button per item,
 * titled by the item; the focused item is kept in [focused] and a click hands the item to
 * [onSelect].
 */
package app.rows

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import app.ui.screens.ActionButton
import tv.tordanex.firetv.core.CatalogItem

class RowItemsContent(
    private val items: List<*>,
    private val focused: MutableState<Any?>,
    private val onSelect: i4.c_2,
) : i4.c_2 {
    override fun invoke(scope: Any?): Any? {
        (scope as LazyListScope).items(items.size) { index ->
            val item = items[index]
            ActionButton(
                text = (item as? CatalogItem)?.title ?: item.toString(),
                onClick = { onSelect.invoke(item) },
                modifier = Modifier.onFocusChanged { if (it.isFocused) focused.value = item },
            )
        }
        return Unit
    }
}
