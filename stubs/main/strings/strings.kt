/*
 * Bridge (not app code): TextChecks.isBlank is kotlin.text's isBlank.
 */
package strings

object TextChecks {
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
