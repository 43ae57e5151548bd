/*
 * A coroutine that collects session.libraryStore.favorites for as long as it runs, passing each emission
 * to FavoritesStep(0, onFavorites). Step 0 starts the collection, step 1 is the resume after it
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

internal class FavoritesCollector(
    private val session: AppSession,
    private val onFavorites: MutableState<Boolean>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    private var step = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FavoritesCollector(session, onFavorites, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        (create(scope, completion) as FavoritesCollector).invokeSuspend(Unit)
        // The fresh instance's own first result is not passed back; the caller always gets
        // COROUTINE_SUSPENDED.
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (step) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val flow = session.libraryStore.favorites
                val collector = FavoritesStep(0, onFavorites)
                step = 1
                if (flow.collect(collector, this) === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached when collect returns, either directly or after a resume at step 1. It always
        // ends by throwing IllegalStateError(0).
        throw IllegalStateError(0)
    }
}
