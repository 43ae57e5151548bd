/* Bridge (not app code): the R8 name of kotlin.jvm.functions.Function1. */
package i4;

public interface c_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
