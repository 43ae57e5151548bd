/*
 * Base for coroutine bodies whose context is always empty: the constructor throws
 * IllegalArgumentException for any continuation whose context is not EmptyCoroutineContext, and a
 * null continuation is also accepted; getContext then always reports EmptyCoroutineContext,
 * whatever continuation was given.
 */
package b4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class g_2 extends BaseContinuationImpl {
    public g_2(Continuation continuation) {
        super(continuation);
        if (continuation == null || continuation.getContext() == EmptyCoroutineContext.INSTANCE) {
            return;
        }
        throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
