/* Bridge (not app code): the R8 name of Coil's Scale; b_2.a is Scale.FILL. */
package q3

import coil.size.Scale

object b_2 {
    val a: Scale = Scale.FILL
}
