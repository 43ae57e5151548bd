/*
 * Records when the player's controls were last used: the state gets System.nanoTime(), which the
 * hide timer counts from.
 */
package timing

import androidx.compose.runtime.MutableLongState

class TimestampAction(val kind: Int, private val shownAt: MutableLongState) : () -> Unit {
    override fun invoke() {
        shownAt.longValue = System.nanoTime()
    }
}
