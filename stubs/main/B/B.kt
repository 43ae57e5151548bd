/*
 * Bridge (not app code): the R8 package B names Compose foundation's lazy grid.
 */
package B

import androidx.compose.ui.unit.dp

/** LazyGridScope under its R8 name. */
typealias k = androidx.compose.foundation.lazy.grid.LazyGridScope

/** The key of items(list, key): p_2(key, 28, list)(index) is key(index, list[index]). */
class p_2(val key: Function2<Any?, Any?, Any>, val kind: Int, val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

/** LazyGridScope.items(count, key, span = null, contentType, itemContent) under its R8 name. */
fun androidx.compose.foundation.lazy.grid.LazyGridScope.L(
    count: Int,
    key: ((Int) -> Any)?,
    contentType: (Int) -> Any?,
    itemContent: @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.(Int) -> Unit,
) = items(count, key, null, contentType, itemContent)

/** The avatar grid's columns: as many 108 dp tiles as fit. */
fun b_2(): androidx.compose.foundation.lazy.grid.GridCells =
    androidx.compose.foundation.lazy.grid.GridCells.Adaptive(androidx.compose.ui.unit.Dp(108f))

/** GridCells.Adaptive under its R8 name, built with the minimum cell size in dp. */
fun a_2(minSize: Int): androidx.compose.foundation.lazy.grid.GridCells =
    androidx.compose.foundation.lazy.grid.GridCells.Adaptive(minSize.dp)
fun a_2(minSize: Float): androidx.compose.foundation.lazy.grid.GridCells =
    androidx.compose.foundation.lazy.grid.GridCells.Adaptive(minSize.dp)
