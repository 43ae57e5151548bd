/*
 * Builds a flow from a FocusSourceReader over source and hands it to w4.y_2.d along with a
 * FocusStepper over both states.
 */
package app.artwork

import kotlinx.coroutines.CoroutineScope

class FocusFlowCollector(
    private val source: FocusSource,
    private val first: P.c0_2,
    private val second: P.c0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = P.d_2.Y(FocusSourceReader(source, 0))
        w4.y_2.d(flow, FocusStepper(first, second))
    }
}
