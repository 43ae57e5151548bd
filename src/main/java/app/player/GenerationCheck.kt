/*
 * After an optional delay, reopens the playing item only if no newer open happened and the player
 * is not released.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun VideoPlayer.checkGeneration(delayMs: Long, generation: Int) {
    if (delayMs > 0) delay(delayMs)
    if (generation == sessionId && !released) loadItem(currentItem, false, true)
}

/** The delayed reopen as VideoPlayer launches it. */
class GenerationCheck(val delayMs: Long, val generation: Int, val player: VideoPlayer, cont: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.checkGeneration(delayMs, generation)
}
