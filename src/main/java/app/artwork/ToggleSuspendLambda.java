/*
 * Suspend lambda that returns the Boolean it was given. invoke unboxes the input, so null throws
 * NullPointerException, and create puts it into a new arity-2 instance. That instance's
 * invokeSuspend runs immediately with U3.y_2.a, passes the result to S4.d_2.c0 and returns the
 * stored value without suspending.
 */
package app.artwork;

public final class ToggleSuspendLambda extends b4.i_2 implements i4.e_2 {

    public boolean value;

    public ToggleSuspendLambda(int arity, Z3.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Z3.d_2 create(Object value, Z3.d_2 completion) {
        ToggleSuspendLambda lambda = new ToggleSuspendLambda(2, completion);
        lambda.value = ((Boolean) value).booleanValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        boolean booleanValue = ((Boolean) input).booleanValue();
        return ((ToggleSuspendLambda)create(Boolean.valueOf(booleanValue), (Z3.d_2)completion)).invokeSuspend(U3.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a4.a_2 suspended = a4.a_2.COROUTINE_SUSPENDED;
        S4.d_2.c0(result);
        return Boolean.valueOf(this.value);
    }
}
