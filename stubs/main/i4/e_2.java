/* Bridge (not app code): the R8 name of kotlin.jvm.functions.Function2. */
package i4;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
