/*
 * Collects the HDR enhance setting into the player via FlagCollector kind 0.
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class HdrEnhanceCoroutine(val player: VideoPlayer, cont: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        player.appContainer.settingsStore.hdrEnhance.collect(FlagCollector(player, 0))
    }
}
