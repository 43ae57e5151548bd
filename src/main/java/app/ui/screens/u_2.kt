/*
 * The brand catalogue's grid content: one card per title of itemsState. The selected title's card
 * takes itemFocusRequester, or with none selected the first card takes tileFocusRequester, so the
 * page can put focus back on the grid. A click opens the title, a long click hands it to
 * onItemLongClick when there is one.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import cards.CatalogCard
import tv.tordanex.firetv.core.CatalogItem

class u_2(
    private val item: CatalogItem?,
    private val itemFocusRequester: FocusRequester,
    private val onItemClick: i4.c_2,
    private val onItemLongClick: i4.c_2?,
    private val itemsState: MutableState<List<CatalogItem>>,
    private val tileFocusRequester: FocusRequester,
) : i4.c_2 {
    override fun invoke(p1: Any?): Any? {
        (p1 as LazyGridScope).itemsIndexed(itemsState.value, key = { _, it -> it.key }) { index, title ->
            val requester = when {
                item != null && title.key == item.key -> itemFocusRequester
                item == null && index == 0 -> tileFocusRequester
                else -> null
            }
            CatalogCard(
                item = title,
                onOpen = { onItemClick.invoke(title) },
                onPlay = { (onItemLongClick ?: onItemClick).invoke(title) },
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
            )
        }
        return Unit
    }
}
