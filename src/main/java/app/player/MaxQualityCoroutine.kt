/*
 * Collects the max quality setting into the player via FlagCollector kind 1.
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class MaxQualityCoroutine(val player: VideoPlayer, cont: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        player.appContainer.settingsStore.maxQuality.collect(FlagCollector(player, 1))
    }
}
