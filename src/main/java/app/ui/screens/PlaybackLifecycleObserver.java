/*
 * Ties playback to the host lifecycle. On resume it may restart the player, and on pause or stop
 * it halts playback and clears the playing flag. It reads and writes the shared
 * PlayerControlsState, whose player may be null.
 */
package app.ui.screens;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackLifecycleObserver implements LifecycleEventObserver {
    public final boolean $autoPlay;
    public final PlayerControlsState state;

    public PlaybackLifecycleObserver(PlayerControlsState state, boolean autoPlay) {
        this.state = state;
        this.$autoPlay = autoPlay;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // 2 = ON_RESUME, 3 = ON_PAUSE, 4 = ON_STOP
        switch (event.ordinal()) {
            case 2:
                // Without autoPlay, a resume leaves the player as it is.
                if (!this.$autoPlay) {
                    break;
                }

                // Resume is skipped while buffering or after the end. Otherwise the volume is
                // applied first, and only then is playback requested.
                if (!this.state.isBuffering()) {
                    if (!this.state.isEnded()) {
                        this.state.applyVolume();
                        ExoPlayer player = this.state.player;
                        if (player != null) {
                            player.setPlayWhenReady(true);
                            break;
                        }

                        break;
                    }
                }

                break;
            case 3:
            case 4:
                ExoPlayer player = this.state.player;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }

                // The playing flag is cleared even when there is no player.
                this.state.setPlaying(false);

                break;
            default:
                break;
        }
    }
}
