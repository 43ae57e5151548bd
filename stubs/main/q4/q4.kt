/*
 * Bridge: the R8 name q4.l_2 stands for Kotlin's text helpers; l0 hands on to isBlank.
 */
package q4

object l_2 {
    /** The part of text before the first delimiter, or all of it (substringBefore). */
    @JvmStatic
    fun F0(text: String, delimiter: String): String = text.substringBefore(delimiter)
    @JvmStatic
    fun l0(text: CharSequence): Boolean = text.isBlank()

    /** The first n characters of text (take). */
    @JvmStatic
    fun H0(n: Int, text: String): String = text.take(n)

    /** Whether text contains other (contains). */
    @JvmStatic
    fun Z(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    /** text without the given character at its end (trimEnd). */
    @JvmStatic
    fun K0(text: String, char: Char): String = text.trimEnd(char)
}
