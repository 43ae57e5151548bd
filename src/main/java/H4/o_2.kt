/*
 * A value factory under its R8 name. Kind 6 is the default of ActionButtons.defaultStyle: no
 * FocusCoordinator, so buttons outside a screen that provides one keep their plain modifier.
 */
package H4

class o_2(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
