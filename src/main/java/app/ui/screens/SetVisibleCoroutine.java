/*
 * Coroutine body that applies a visibility change to the PlayerControlsState passed in. create and
 * invoke copy the visible flag and the owner into a new instance and run it at once. The body has
 * no suspension points, so it completes in one pass and returns Unit.
 */
package app.ui.screens;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetVisibleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean visible;
   public final PlayerControlsState owner;

   public SetVisibleCoroutine(boolean visible, PlayerControlsState owner, Continuation completion) {
      super(2, completion);
      this.visible = visible;
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SetVisibleCoroutine(this.visible, this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      scope = ((SetVisibleCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      if (this.visible) {
         // On becoming visible, nothing happens while the owner is buffering or has ended.
         // Otherwise volume is applied first and only then is V(true) called on the player, if
         // there is one.
         if (!this.owner.isBuffering() && !this.owner.isEnded()) {
            this.owner.applyVolume();
            ExoPlayer player = this.owner.player;
            if (player != null) {
               player.setPlayWhenReady(true);
            }
         }
      } else {
         // On becoming hidden, V(false) runs whenever a player exists. The playing flag is cleared
         // even when the player is null.
         ExoPlayer player = this.owner.player;
         if (player != null) {
            player.setPlayWhenReady(false);
         }

         this.owner.setPlaying(false);
      }

      return Unit.INSTANCE;
   }
}
