/*
 * Bridge: app.coroutine2.SuspendLambda is the decompiled name of the standard library's base for
 * suspend lambdas, which Kotlin keeps internal. This stands in with the same protocol: create()
 * binds a new instance to a completion, invokeSuspend() runs one step on the raw resumed value
 * (a value, or a failure the step rethrows), and resumeWith() runs the next step and, unless it
 * suspended again, resumes the completion with its value or failure.
 */
package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class SuspendLambda(
    val arity: Int,
    private val completion: Continuation<Any?>?,
) : Continuation<Any?> {
    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val raw = result.exceptionOrNull()?.let { RawResult.failure(it) } ?: result.getOrNull()
        val outcome = try {
            val value = invokeSuspend(raw)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}

/**
 * Flow.collect called as compiled code calls it, with the continuation passed by hand: returns
 * COROUTINE_SUSPENDED when the collection suspended (the continuation is resumed later), else Unit.
 */
fun <T> kotlinx.coroutines.flow.Flow<T>.collect(
    collector: kotlinx.coroutines.flow.FlowCollector<in T>,
    continuation: Continuation<Any?>,
): Any? {
    val body: suspend () -> Unit = { collect(collector) }
    return body.startCoroutineUninterceptedOrReturn(continuation)
}
