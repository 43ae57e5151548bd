/*
 * Composable callback that redraws an action key through SearchComponents.drawActionKey. It uses
 * the enabled flag, weight, style, label, color and flags captured at construction, together with
 * the composer given at call time. Nothing changes between invocations, so each redraw uses
 * identical inputs.
 */
package app.ui.screens;

import P.d_2;
import P.p_2;
import b0.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import o0.f_2;

public final class StringPropsInvoker implements Function2 {
   public final boolean enabled;
   public final float weight;
   public final f_2 style;
   public final String label;
   public final o_2 color;
   public final int flags;

   public StringPropsInvoker(boolean enabled, float weight, f_2 style, String label, o_2 color, int flags) {
      this.enabled = enabled;
      this.weight = weight;
      this.style = style;
      this.label = label;
      this.color = color;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      p_2 composer = (p_2)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before d_2.b0 is applied. For example, 2 becomes 3, and a
      // value already odd stays the same.
      int updatedFlags = d_2.b0(this.flags | 1);
      SearchComponents.drawActionKey(this.enabled, this.weight, this.style, this.label, this.color, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
