/*
 * Suspend lambda that takes a Boolean and hands it back. invoke unboxes the input, so null throws,
 * and create copies it into a fresh instance with arity 2. That instance's invokeSuspend then runs
 * at once with Unit.INSTANCE, passes the result to S4.d_2.c0 and returns the stored value without
 * suspending.
 */
package app.artwork;

import kotlin.Unit;

public final class BooleanSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public boolean value;

    public BooleanSuspendLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        BooleanSuspendLambda lambda = new BooleanSuspendLambda(2, completion);
        lambda.value = ((Boolean) value).booleanValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        boolean booleanValue = ((Boolean) input).booleanValue();
        return ((BooleanSuspendLambda)create(Boolean.valueOf(booleanValue), (kotlin.coroutines.Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        return Boolean.valueOf(this.value);
    }
}
