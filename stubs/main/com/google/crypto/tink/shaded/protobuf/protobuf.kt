/*
 * Bridge (not app code): R8 merged its backport of Integer.hashCode(int) into a class of Tink's
 * shaded protobuf package under the name l_2.o0; it hands on to the real Integer.hashCode.
 */
package com.google.crypto.tink.shaded.protobuf

object l_2 {
    @JvmStatic
    fun o0(value: Int): Int = Integer.hashCode(value)
}
