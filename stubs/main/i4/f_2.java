/*
 * Bridge (not app code): the R8 name of kotlin.jvm.functions.Function3 as the decompiled classes
 * use it; they implement invoke(a, b, c) under the name c.
 */
package i4;

public interface f_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object c(Object a, Object b, Object c);

    @Override
    default Object invoke(Object a, Object b, Object c) {
        return c(a, b, c);
    }
}
