/*
 * One-shot coroutine body that either advances a shared integer counter or resets the owning
 * PlayerControlsState. create copies the owner and the counter into a fresh instance for each
 * launch. invoke builds that instance and runs invokeSuspend straight away. The body has no
 * suspension points, so it finishes in one pass and returns Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CounterIncrementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PlayerControlsState owner;
   public final MutableState counter;

   public CounterIncrementCoroutine(PlayerControlsState owner, MutableState counter, Continuation completion) {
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
      scope = ((CounterIncrementCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // d_2.c0 is called on the resume value before any work is done.
      kotlin.ResultKt.throwOnFailure(result);
      MutableState counter = this.counter;
      // Counts up while below 1, otherwise resets the controls.
      if (((Number)counter.getValue()).intValue() < 1) {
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
