/*
 * Placement callback: modes 0 and 1 place the layout at the origin through y0.M.d, and any other
 * mode places it through y0.M.f.
 */
package app.artwork

class PlaceAction(val layout: y0.N_2, private val mode: Int) : (y0.M) -> Unit {
    override fun invoke(scope: y0.M) {
        when (mode) {
            1 -> {
                with(scope) { layout.place(0, 0) }
            }
            0 -> {
                with(scope) { layout.place(0, 0) }
            }
            else -> {
                with(scope) { layout.placeRelative(0, 0) }
            }
        }
    }
}
