/*
 * Keeps static T4.i_2 slots and turns a boolean into a Boolean.
 */
package b4;

public abstract class f_2 {

    public static final T4.i_2 a = new T4.i_2(null, null, null);

    public static T4.i_2 b;

    public static final Boolean a(boolean z) {
        return Boolean.valueOf(z);
    }
}
