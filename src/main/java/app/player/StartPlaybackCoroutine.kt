/*
 * A suspending wrapper that starts the given player's playback through VideoPlayer.startPlayback.
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class StartPlaybackCoroutine(val player: VideoPlayer, cont: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        player.watchStalls()
    }
}
