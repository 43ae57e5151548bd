/*
 * Bridge (not app code): the R8 package w4 names kotlinx.coroutines.flow; y_2.d is collectLatest.
 */
package w4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

object y_2 {
    @Suppress("UNCHECKED_CAST")
    suspend fun d(flow: Flow<*>, action: suspend (Nothing) -> Unit) =
        (flow as Flow<Any?>).collectLatest(action as suspend (Any?) -> Unit)
}
