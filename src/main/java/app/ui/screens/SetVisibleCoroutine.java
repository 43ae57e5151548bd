/*
 * Coroutine body that applies a visibility change to the PlayerControlsState passed in. create and
 * invoke copy the visible flag and the owner into a new instance and run it at once. The body has
 * no suspension points, so it completes in one pass and returns Unit.
 */
package app.ui.screens;

import N1.D_2;
import S4.d_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import t4.y_2;

public final class SetVisibleCoroutine extends SuspendLambda implements Function2 {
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
      scope = ((SetVisibleCoroutine)this.create((y_2)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      d_2.c0(result);
      if (this.visible) {
         // On becoming visible, nothing happens while the owner is buffering or has ended.
         // Otherwise volume is applied first and only then is V(true) called on the player, if
         // there is one.
         if (!this.owner.isBuffering() && !this.owner.isEnded()) {
            this.owner.applyVolume();
            D_2 player = this.owner.player;
            if (player != null) {
               player.V(true);
            }
         }
      } else {
         // On becoming hidden, V(false) runs whenever a player exists. The seeking flag is cleared
         // even when the player is null.
         D_2 player = this.owner.player;
         if (player != null) {
            player.V(false);
         }

         this.owner.setSeeking(false);
      }

      return Unit.INSTANCE;
   }
}
