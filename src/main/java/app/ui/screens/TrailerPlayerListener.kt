/*
 * Turns ExoPlayer events for a trailer into writes on a shared PlayerControlsState and an error
 * flag. Playing, ready and ended transitions update control visibility, lastUpdate and
 * errorMessage, and most of that work is skipped once isDismissed is set. Errors only log and flip
 * errorState in a coroutine on the given scope.
 */
package app.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TrailerPlayerListener(
    val state: PlayerControlsState,
    val scope: CoroutineScope,
    val errorState: MutableState<Boolean>,
    val player: ExoPlayer,
) : Player.Listener {
        // Turns text tracks off as soon as the trailer offers any.
        override fun onTracksChanged(tracks: Tracks) {
            // Stops at the first text group, since disabling the type once covers all groups.
            for (i in 0 until tracks.groups.size) {
                val group = tracks.groups[i]
                if (group.type != 3) continue
                val p = player
                p.trackSelectionParameters =
                    p.trackSelectionParameters
                        .buildUpon()
                        .setTrackTypeDisabled(3, true)
                        .build()
                break
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Once dismissed, changes in playing leave the shared state untouched.
            if (state.isDismissed()) return
            state.setPlaying(isPlaying)
            if (isPlaying) {
                state.ended.value = false
                state.hideControlsIfIdle()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    state.setPlaying(false)
                    // Only treated as finished once it has played for at least 4 seconds.
                    if (System.currentTimeMillis() - state.lastUpdate >= 4000L) {
                        // lastUpdate is stamped on STATE_READY, so the gap is wall-clock time
                        // since the last ready. READY at 10000 ms and ENDED at 13000 ms gives
                        // 3000, which leaves errorMessage as it was.
                        state.ended.value = true
                        state.setDismissed(false)
                    }
                }
                Player.STATE_READY -> {
                    if (!state.isDismissed()) {
                        state.controlsVisible.value = true
                        state.lastUpdate = System.currentTimeMillis()
                        state.player?.volume = 0f
                        state.hideControlsIfIdle()
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Log.w("SCTrailer", "player error: ${error.errorCodeName}")
            scope.launch {
                // Flipping instead of setting true makes every error change the value, even a
                // repeated one.
                errorState.value = !errorState.value
            }
        }
    }
