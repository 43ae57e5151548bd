/*
 * Reads the ordinal of an enum value carried as an int. Such values are stored as ordinal + 1 so
 * that 0 can stand for null; a 0 is rejected the same way requireNonZero does.
 */
package app.enums

import app.fragment.requireNonZero

object EnumOrdinals {
    /** Returns the ordinal of [value]: 1 gives 0, 4 gives 3; 0 throws NullPointerException. */
    fun ordinal(value: Int): Int {
        value.requireNonZero()
        return value - 1
    }
}
