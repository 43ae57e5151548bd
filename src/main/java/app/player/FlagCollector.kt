/*
 * Stores each emitted boolean in a VideoPlayer. Kind 0 sets HDR enhance and re-applies it. Any
 * other kind sets max quality, clears fallbackDone, refreshes the display, then re-applies the
 * current video size.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(val player: VideoPlayer, val kind: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when (kind) {
            0 -> {
                player.hdrEnhanceEnabled.value = value
                player.applyHdrEnhance()
            }
            else -> {
                player.maxQualityEnabled.value = value
                player.fallbackUsed = false
                player.applyQualityLimit()
                player.lockDisplayMode(player.player.videoSize)
            }
        }
    }
}
