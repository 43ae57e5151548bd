/*
 * Bridge (not app code): the R8 name of kotlin.jvm.functions.Function0 as the decompiled classes
 * use it; they implement invoke() under the name a().
 */
package i4;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
