/*
 * Writes a captured boolean into a androidx.compose.runtime.MutableState state when run, as a coroutine body that finishes without
 * suspending.
 */
package app.player;

import kotlin.Unit;

/**
 * A one-shot suspension lambda that sets a boolean flag to the value it captured.
 */
public final class SetFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final boolean value;
    public final androidx.compose.runtime.MutableState flag;

    public SetFlagCoroutine(boolean value, androidx.compose.runtime.MutableState flag, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.value = value;
        this.flag = flag;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Only the completion is new; the captured value and flag carry over, and the first
        // argument is ignored.
        return new SetFlagCoroutine(this.value, flag, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object completion) {
        // Each invoke builds a fresh copy and runs its body at once, then returns Unit.INSTANCE
        // rather than anything invokeSuspend returns.
        SetFlagCoroutine coroutine = (SetFlagCoroutine) create((kotlinx.coroutines.CoroutineScope) coroutineScope,
                (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object param1) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(param1);
        Boolean boxed = value;
        flag.setValue(boxed);
        return Unit.INSTANCE;
    }
}
