/*
 * Bridge (not app code): R8 names of kotlinx.coroutines types as the decompiled code uses them:
 * y_2 is CoroutineScope; u_2 the executor-backed dispatcher that a dispatcher key's safe cast
 * ({ it as? ExecutorCoroutineDispatcher }) looks for.
 */
package t4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher

typealias y_2 = CoroutineScope
typealias u_2 = ExecutorCoroutineDispatcher
