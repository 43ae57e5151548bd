/*
 * Bridge (not app code): the R8 package t4 names kotlinx.coroutines. y_2 is CoroutineScope; u_2 the
 * executor-backed dispatcher that a dispatcher key's safe cast ({ it as? ExecutorCoroutineDispatcher })
 * looks for. A_2 holds the builders and helpers as the decompiled code calls them (launch with its
 * default-mask form, isActive, delay); o0_2 is Job, whose d(cause) is cancel and b() isActive.
 */
package t4

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

typealias y_2 = CoroutineScope
typealias u_2 = ExecutorCoroutineDispatcher
typealias o0_2 = Job

object A_2 {
    /** launch(scope, context, start, block) with the defaults for null context and start. */
    @JvmStatic
    fun t(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }
    fun r(scope: CoroutineScope): Boolean = scope.isActive
    suspend fun h(ms: Long) = delay(ms)
}

fun Job.d(cause: java.util.concurrent.CancellationException?) = cancel(cause)
fun Job.b(): Boolean = isActive
