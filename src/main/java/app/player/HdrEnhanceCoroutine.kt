/*
 * Collects the HDR enhance setting into the player via FlagCollector kind 0.
 */
package app.player

class HdrEnhanceCoroutine(val player: VideoPlayer) {
    suspend fun run() {
        player.appContainer.settingsStore.hdrEnhance.collect(FlagCollector(player, 0))
    }
}
