/*
 * Holds Compose state for player controls and times their auto-hide from creation. After 280 ms,
 * visible controls may be dismissed, which also reapplies the mute setting.
 */
package app.ui.screens

import N1.V
import N1.a0
import androidx.compose.runtime.mutableStateOf

class PlayerControlsState {
    @Volatile @JvmField
    var player: N1.D_2? = null

    val createdAt = System.currentTimeMillis()
    val controlsVisible = mutableStateOf(false)
    val dismissed = mutableStateOf(false)
    val playing = mutableStateOf(false)
    @JvmField val muted = mutableStateOf(false)
    val buffering = mutableStateOf(false)
    val ended = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    var lastUpdate = 0L

    fun isBuffering(): Boolean = buffering.value

    fun isEnded(): Boolean = ended.value

    fun isControlsVisible(): Boolean = controlsVisible.value

    fun isDismissed(): Boolean = dismissed.value

    /** The detail offers its Trailer button while its trailer player has reported no error. */
    fun canShowTrailer(): Boolean = errorMessage.value == null

    fun hideControlsIfIdle() {
        if (!isDismissed() && isControlsVisible() && !isEnded()) {
            // For example, an instance created 300 ms ago passes, while one created 200 ms ago
            // returns unchanged, so callers must try again later.
            if (System.currentTimeMillis() - createdAt >= 280) {
                if (!isDismissed() && !isEnded()) {
                    setDismissed(true)
                    applyVolume()
                }
            }
        }
    }

    suspend fun hideControlsDelayed() {
        val elapsed = System.currentTimeMillis() - createdAt
        // If created 100 ms ago, this waits 180 ms. If created 400 ms ago, the wait is negative
        // and the delay is skipped.
        val wait = 280L - elapsed
        if (wait > 0) kotlinx.coroutines.delay(wait)
        // Unlike hideControlsIfIdle, this also holds off while buffering.
        if (isControlsVisible() && !isBuffering() && !isEnded()) {
            if (!isDismissed() && !isEnded()) {
                setDismissed(true)
                applyVolume()
            }
        }
    }

    fun setPlaying(v: Boolean) {
        playing.value = v
    }

    fun setDismissed(v: Boolean) {
        dismissed.value = v
    }

    fun applyVolume() {
        player?.a0(if (muted.value) 0f else 1f)
    }

    fun reset() {
        dismissed.value = false
        controlsVisible.value = false
        // Because buffering and ended become true, both hide methods do nothing until those flags
        // are cleared.
        buffering.value = true
        ended.value = true
        playing.value = false
        // A null player skips the call, and any exception it throws is discarded.
        runCatching { player?.V(false) }
    }
}
