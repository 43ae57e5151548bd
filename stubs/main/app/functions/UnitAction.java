/*
 * Bridge (not app code): app.functions.UnitAction is the decompiled name of
 * kotlin.jvm.functions.Function0; the decompiled classes implement invoke() under the name run().
 */
package app.functions;

public interface UnitAction extends kotlin.jvm.functions.Function0<Object> {
    Object run();

    @Override
    default Object invoke() {
        return run();
    }
}
