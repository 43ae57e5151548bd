/*
 * Bridge (not app code): the Kotlin stdlib's collection helpers under their R8 names:
 * l_2.U(array) is listOfNotNull(vararg), m_2.i1(list, separator, …, mask) joinToString(separator).
 */
package V3

object l_2 {
    fun <T : Any> U(values: Array<out T?>): List<T> = listOfNotNull(*values)
}

object m_2 {
    fun i1(values: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, truncated: CharSequence?, mask: Int): String =
        values.joinToString(separator)
}

/** listOf(vararg) (M0), a list's lastIndex (L0), and the index-overflow throw (R0). */
object n_2 {
    fun <T> M0(vararg values: T): List<T> = listOf(*values)
    fun L0(list: List<*>): Int = list.lastIndex
    fun R0() { throw ArithmeticException("Index overflow has happened.") }
}
