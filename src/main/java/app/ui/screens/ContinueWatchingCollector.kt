/*
 * A coroutine that collects session.libraryStore.continueWatching for as long as it runs, handing each
 * emission to FavoritesStep(1, onContinue). It has the same shape as the favorites collector, with
 * a different flow and first argument. Step 0 starts the collection, step 1 resumes after it
 * suspended, and any other step throws.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import app.coroutine.CoroutineSingletons
import app.coroutine2.SuspendLambda
import app.coroutine2.collect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ContinueWatchingCollector(
    private val session: AppSession,
    private val onContinue: MutableState<Boolean>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    private var step = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ContinueWatchingCollector(session, onContinue, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        (create(scope, completion) as ContinueWatchingCollector).invokeSuspend(Unit)
        // The caller always receives COROUTINE_SUSPENDED, whatever the fresh instance's first run
        // returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (step) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val flow = session.libraryStore.continueWatching
                val collector = FavoritesStep(1, onContinue)
                step = 1
                if (flow.collect(collector, this) === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached only when collect returns, directly or after a resume. It always throws
        // IllegalStateError(0).
        throw IllegalStateError(0)
    }
}
