/*
 * Bridge (not app code): a lazy list's scroll state under the name the decompiled lambdas use, and
 * its position (first visible item and its offset) as the int states they read.
 */
package app.compose.scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState

typealias ComposeScope = LazyListState

class ScrollPosition(val index: IntState, val offset: IntState)

private class ReadIntState(private val read: () -> Int) : IntState {
    override val intValue: Int get() = read()
}

val LazyListState.position: ScrollPosition
    get() = ScrollPosition(ReadIntState { firstVisibleItemIndex }, ReadIntState { firstVisibleItemScrollOffset })
