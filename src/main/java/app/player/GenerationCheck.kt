/*
 * After an optional delay, reopens the playing item only if no newer open happened and the player
 * is not released.
 */
package app.player

import kotlinx.coroutines.delay

private suspend fun VideoPlayer.checkGeneration(delayMs: Long, generation: Int) {
    if (delayMs > 0) delay(delayMs)
    if (generation == openGeneration && !released) openItem(playingItem(), false, true)
}
