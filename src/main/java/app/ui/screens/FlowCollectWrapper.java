/*
 * Adapts an upstream f_2 flow so that its output passes through an ItemRangeFlow before it reaches
 * the caller's collector. The variant fixed at construction, 0 or any other value, decides only
 * the mode, 0 or 1, that is handed to ItemRangeFlow. The Y_2 state is shared with every
 * ItemRangeFlow this wrapper creates.
 */
package app.ui.screens;

import P.Y_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import n1.f_2;
import w4.d_2;
import w4.e_2;

public final class FlowCollectWrapper implements d_2 {
   public final int variant;
   public final f_2 flow;
   public final Y_2 state;

   public FlowCollectWrapper(f_2 flow, Y_2 state, int variant) {
      this.variant = variant;
      this.flow = flow;
      this.state = state;
   }

   @Override
   public final Object h(e_2 collector, Continuation continuation) {
      ItemRangeFlow downstream;
      Object result;
      switch (this.variant) {
         case 0:
            // A new ItemRangeFlow wraps the collector on each collection, so separate collections
            // never share a downstream object.
            downstream = new ItemRangeFlow(collector, this.state, 0);
            result = this.flow.h(downstream, continuation);
            // If upstream suspends, the suspension marker is passed back so the caller suspends
            // too. Any other result is replaced by Unit.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
         default:
            downstream = new ItemRangeFlow(collector, this.state, 1);
            result = this.flow.h(downstream, continuation);
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
      }
   }
}
