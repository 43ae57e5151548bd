/*
 * Passes each value to first.k after 500 ms, then to second.k 760 ms after it arrived.
 */
package app.artwork

import P.k
import kotlinx.coroutines.delay

class FocusStepper(
    private val first: P.c0_2,
    private val second: P.c0_2,
) : suspend (Int) -> Unit {
    // Moves the first state after a pause, then the second one shortly after.
    override suspend fun invoke(value: Int) {
        delay(500L)
        first.k(value)
        delay(260L)
        second.k(value)
    }
}
