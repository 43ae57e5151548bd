/*
 * Nothing changes until the 420 ms pause ends.
 */
package app.player

import kotlinx.coroutines.delay

/** Waits briefly, then applies [invalidated] to the player and clears the pending position. */
private suspend fun VideoPlayer.clearPosition(invalidated: Long) {
    delay(420)
    player.l(invalidated, 5)
    playbackState.k(invalidated)
    // Cleared only after both player and playbackState have received invalidated.
    positionState.value = null
}
