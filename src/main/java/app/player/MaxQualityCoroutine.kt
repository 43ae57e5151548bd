/*
 * Collects the max quality setting into the player via FlagCollector kind 1.
 */
package app.player

class MaxQualityCoroutine(val player: VideoPlayer) {
    suspend fun run() {
        player.appContainer.settingsStore.maxQuality.collect(FlagCollector(player, 1))
    }
}
