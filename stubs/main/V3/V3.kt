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
