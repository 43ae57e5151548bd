/*
 * Adapts an upstream f_2 flow so that its output passes through an ItemRangeFlow before it reaches
 * the caller's collector. The variant fixed at construction, 0 or any other value, decides only
 * the mode, 0 or 1, that is handed to ItemRangeFlow. The Y_2 state is shared with every
 * ItemRangeFlow this wrapper creates.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectWrapper implements Flow {
   public final int variant;
   public final Flow flow;
   public final MutableState state;

   public FlowCollectWrapper(Flow flow, MutableState state, int variant) {
      this.variant = variant;
      this.flow = flow;
      this.state = state;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      ItemRangeFlow downstream;
      Object result;
      switch (this.variant) {
         case 0:
            // A new ItemRangeFlow wraps the collector on each collection, so separate collections
            // never share a downstream object.
            downstream = new ItemRangeFlow(collector, this.state, 0);
            result = this.flow.collect(downstream, continuation);
            // If upstream suspends, the suspension marker is passed back so the caller suspends
            // too. Any other result is replaced by Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
         default:
            downstream = new ItemRangeFlow(collector, this.state, 1);
            result = this.flow.collect(downstream, continuation);
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
      }
   }
}
