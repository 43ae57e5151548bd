/*
 * Turns an emitted first-visible index into a window of up to 16 items and passes it upstream.
 */
package app.ui.screens

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class ItemRangeFlow(
    private val upstream: FlowCollector<Pair<Int, Int>>,
    private val itemsState: State<List<*>>,
) : FlowCollector<Int> {
    /** FlowCollectWrapper's form: its mode (0 or 1) is R8's merged-class id; the tree holds one window body, used for both. */
    @Suppress("UNUSED_PARAMETER")
    constructor(upstream: FlowCollector<Pair<Int, Int>>, itemsState: State<List<*>>, mode: Int) : this(upstream, itemsState)

    override suspend fun emit(value: Int) {
        val start = value.coerceAtLeast(0)
        // The end is capped at the list size. For example, an index of 10 over 20 items gives the
        // pair 10 to 20.
        val end = (start + 16).coerceAtMost(itemsState.value.size)
        upstream.emit(start to end)
    }
}
