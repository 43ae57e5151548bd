/*
 * A callback under its R8 name that hands one fixed value to a one-argument callback: kind 3 is a
 * rail pill's click (ShellScreens.NavigationRail), selecting its tab.
 */
package G4

class v_2(private val onSelect: i4.c_2, private val kind: Int, private val value: Any?) : i4.a_2 {
    override fun a(): Any? {
        onSelect.invoke(value)
        return Unit
    }
}
