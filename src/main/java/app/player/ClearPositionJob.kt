/*
 * Nothing changes until the 420 ms pause ends.
 */
package app.player

import N1.l
import P.k
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, then applies [invalidated] to the player and clears the pending position. */
private suspend fun VideoPlayer.clearPosition(invalidated: Long) {
    delay(420)
    player.l(invalidated, 5)
    positionMs.k(invalidated)
    // Cleared only after both player and playbackState have received invalidated.
    pendingSeekMs.value = null
}

/** The delayed seek as VideoPlayer launches it. */
class ClearPositionJob(val target: Long, cont: Any?, val player: VideoPlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.clearPosition(target)
}
