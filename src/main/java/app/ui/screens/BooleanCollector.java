/*
 * Suspend lambda that takes a Boolean and returns it unchanged without ever suspending. invoke
 * builds a fresh instance through create, copies the value into that instance's Z$0, and runs the
 * copy's invokeSuspend. The instance invoke was called on is left untouched.
 */
package app.ui.screens;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;

    public BooleanCollector(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Boolean value = (Boolean) p1;
        // Unboxing makes a null argument fail here with NullPointerException, before anything is
        // created.
        value.booleanValue();

        return ((BooleanCollector) this.create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        BooleanCollector collector = new BooleanCollector(2, completion);

        collector.Z$0 = (Boolean) value;
        return collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // This rethrows if the resumed result carries a failure; otherwise execution continues to
        // the return.
        ResultKt.throwOnFailure(result);

        // Passes the received flag through unchanged.
        return Boolean.valueOf(this.Z$0);
    }
}
