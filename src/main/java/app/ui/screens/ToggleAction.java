/*
 * Runs one of two player-control actions on a shared PlayerControlsState, chosen by the variant
 * fixed at construction. Variant 0 works on the state's player reference. Every other variant
 * works on its muted flag and may reapply volume.
 */
package app.ui.screens;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleAction implements Function0 {
   public final int variant;
   public final PlayerControlsState controls;

   public ToggleAction(PlayerControlsState controls, int variant) {
      this.variant = variant;
      this.controls = controls;
   }

   @Override
   public final Object invoke() {
      // Variant 0 toggles playback, any other variant toggles mute.
      switch (this.variant) {
         case 0:
            // A null player turns this branch into a no-op. Otherwise V receives the negation of
            // h(), so h() true leads to V(false).
            ExoPlayer player = this.controls.player;
            if (player != null) {
               if (player.getPlayWhenReady()) {
                  player.setPlayWhenReady(false);
               } else {
                  player.setPlayWhenReady(true);
               }
            }

            return Unit.INSTANCE;
         default:
            PlayerControlsState state = this.controls;
            Boolean muted = (Boolean)state.muted.getValue();
            // XOR with true flips the Boolean: false becomes true, and true becomes false.
            state.muted.setValue(muted ^ true);
            // Volume is reapplied only when isDismissed() is true. Otherwise only the flag
            // changes.
            if (state.isDismissed()) {
               state.applyVolume();
            }

            return Unit.INSTANCE;
      }
   }
}
