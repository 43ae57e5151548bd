/*
 * Writes a captured boolean into a P.Y_2 state when run, as a coroutine body that finishes without
 * suspending.
 */
package app.player;

/**
 * A one-shot suspension lambda that sets a boolean flag to the value it captured.
 */
public final class SetFlagCoroutine extends b4.i_2 implements i4.e_2 {

    public final boolean value;
    public final P.Y_2 flag;

    public SetFlagCoroutine(boolean value, P.Y_2 flag, Z3.d_2 completion) {
        super(2, completion);
        this.value = value;
        this.flag = flag;
    }

    @Override
    public Z3.d_2 create(Object value, Z3.d_2 completion) {
        // Only the completion is new; the captured value and flag carry over, and the first
        // argument is ignored.
        return new SetFlagCoroutine(this.value, flag, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object completion) {
        // Each invoke builds a fresh copy and runs its body at once, then returns U3.y_2.a rather
        // than anything invokeSuspend returns.
        SetFlagCoroutine coroutine = (SetFlagCoroutine) create((t4.y_2) coroutineScope,
                (Z3.d_2) completion);
        U3.y_2 unit = U3.y_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object param1) {
        a4.a_2 suspended = a4.a_2.COROUTINE_SUSPENDED;
        S4.d_2.c0(param1);
        Boolean boxed = value;
        flag.setValue(boxed);
        return U3.y_2.a;
    }
}
