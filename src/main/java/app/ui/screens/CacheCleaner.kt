/*
 * Tears down trailer playback when the effect leaves composition. The listener is removed before
 * the player is released, uiState goes back to its idle flags with buffering set to true, and then
 * cacheDir is emptied.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import java.io.File

internal class CacheCleaner(
    private val exoPlayer: ExoPlayer,
    private val listener: TrailerPlayerListener,
    private val uiState: PlayerControlsState,
    private val cacheDir: File,
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
        exoPlayer.release()
        uiState.player = null
        uiState.controlsVisible.value = false
        uiState.setPlaying(false)
        uiState.setDismissed(false)
        uiState.muted.value = false
        uiState.buffering.value = true
        // Bottom-up order deletes files before their directories, including cacheDir itself.
        cacheDir.walkBottomUp().forEach { file ->
            @Suppress("UNUSED_EXPRESSION")
            file.delete()
                .let { if (it) it else !file.exists() }
        }
    }
}
