/*
 * Bridge (not app code): the R8 name of kotlin.jvm.functions.Function4 as the decompiled classes
 * use it; they implement invoke(a, b, c, d) under the name e.
 */
package i4;

public interface g_2 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object e(Object a, Object b, Object c, Object d);

    @Override
    default Object invoke(Object a, Object b, Object c, Object d) {
        return e(a, b, c, d);
    }
}
