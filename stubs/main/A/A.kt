/*
 * Bridge (not app code): the R8 package A names Compose foundation's LazyListState. F_2 is the
 * state; its static i(state, index) is the suspending scrollToItem with the default offset.
 */
package A

import androidx.compose.foundation.lazy.LazyListState

typealias F_2 = LazyListState
/** LazyListState also under the R8 name F (the trailer player's list state in PlaybackToggle). */
typealias F = LazyListState

suspend fun LazyListState.Companion.i(state: LazyListState, index: Int) = state.scrollToItem(index)
