/* Bridge (not app code): media3's Assertions under its R8 name: i_2.l(expression) is checkState. */
package I1

object i_2 {
    fun l(expression: Boolean) = check(expression)
}
