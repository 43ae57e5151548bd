/*
 * Composable callback that redraws a filter chip through SearchComponents.drawFilterChip. It uses
 * the label, the enabled and active flags, the weight, the style and the flags captured at
 * construction, plus the composer given at call time. The argument order must match
 * drawFilterChip.
 */
package app.ui.screens;

import P.d_2;
import P.p_2;
import b0.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringInvoker implements Function2 {
   public final String label;
   public final boolean enabled;
   public final boolean active;
   public final float weight;
   public final o_2 style;
   public final int flags;

   public StringInvoker(String label, boolean enabled, boolean active, float weight, o_2 style, int flags) {
      this.label = label;
      this.enabled = enabled;
      this.active = active;
      this.weight = weight;
      this.style = style;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      p_2 composer = (p_2)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before d_2.b0 is applied. For example, 4 becomes 5.
      int updatedFlags = d_2.b0(this.flags | 1);
      SearchComponents.drawFilterChip(this.label, this.enabled, this.active, this.weight, this.style, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
