/*
 * Dispatches on kind: kinds 0 to 2 cast the argument to L and may call its a, while any other
 * kind, negative included, configures a P_2; every branch returns Unit.
 */
package app.browse

import A0.L
import A0.a
import i0.P_2
import i0.a
import i0.g
import i0.h
import i0.i

class DrawModifierLambda(val kind: Int, val enabled: Boolean) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = o as L
                if (enabled) scope.a()
                return Unit
            }
            1 -> {
                val scope = o as L
                if (enabled) scope.a()
                return Unit
            }
            2 -> {
                val scope = o as L
                // Kind 2 inverts the test, acting only when enabled is false.
                if (!(enabled)) scope.a()
                return Unit
            }
            else -> {
                val layer = o as P_2
                layer.h(1.18f)
                layer.i(1.18f)
                // enabled picks between two values here and also gates the g call.
                layer.a(if (enabled) 0.9f else 0.38f)
                if (enabled) layer.g(i0.o_2())
                return Unit
            }
        }
    }
}
