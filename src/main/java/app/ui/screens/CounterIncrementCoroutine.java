/*
 * One-shot coroutine body that either advances a shared integer counter or resets the owning
 * PlayerControlsState. create copies the owner and the counter into a fresh instance for each
 * launch. invoke builds that instance and runs invokeSuspend straight away. The body has no
 * suspension points, so it finishes in one pass and returns Unit.
 */
package app.ui.screens;

import P.Y_2;
import S4.d_2;
import Y.CatalogScreens2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import t4.y_2;

public final class CounterIncrementCoroutine extends SuspendLambda implements Function2 {
   public final PlayerControlsState owner;
   public final Y_2 counter;

   public CounterIncrementCoroutine(PlayerControlsState owner, Y_2 counter, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.counter = counter;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CounterIncrementCoroutine(this.owner, this.counter, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      scope = ((CounterIncrementCoroutine)this.create((y_2)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // d_2.c0 is called on the resume value before any work is done.
      d_2.c0(result);
      Y_2 counter = this.counter;
      // Counts up while below 1, otherwise resets the controls.
      if (CatalogScreens2.getIntValue(counter) < 1) {
         // The increment reads the counter's own value. When both reads give 0, the counter
         // becomes 1, and a later run sees 1 and calls reset instead.
         int current = ((Number)counter.getValue()).intValue();
         counter.setValue(current + 1);
         new Integer(current);
      } else {
         this.owner.reset();
      }

      return Unit.INSTANCE;
   }
}
