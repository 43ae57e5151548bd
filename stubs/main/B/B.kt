/*
 * Bridge (not app code): the R8 package B names Compose foundation's LazyGridState. C_2 is the
 * state; its static i(state, index) is the suspending scrollToItem with the default offset.
 */
package B

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.unit.dp

typealias C_2 = LazyGridState

suspend fun LazyGridState.Companion.i(state: LazyGridState, index: Int) = state.scrollToItem(index)

/** GridCells.Adaptive under its R8 name, built with the minimum cell size in dp. */
fun a_2(minSize: Int): androidx.compose.foundation.lazy.grid.GridCells =
    androidx.compose.foundation.lazy.grid.GridCells.Adaptive(minSize.dp)
