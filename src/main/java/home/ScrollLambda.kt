/*
 * The home list's "scrolled" test, read through derivedStateOf: true once the list has moved off
 * its first entry or scrolled within it.
 */
package home

import androidx.compose.foundation.lazy.LazyListState

class ScrollLambda(private val listState: LazyListState, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
}
