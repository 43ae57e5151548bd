/*
 * A suspending wrapper, launched as the player starts, that runs its stall and reconnect watcher
 * (VideoPlayer.watchStalls).
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class StartPlaybackCoroutine(val player: VideoPlayer, cont: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        player.watchStalls()
    }
}
