/*
 * Composable callback that redraws one keyboard key through SearchComponents.drawKey. The symbol,
 * the enabled flag, the size, the style and the flags are fixed at construction, and only the
 * composer comes from the call. Each invocation forwards the same captured values.
 */
package app.ui.screens;

import P.d_2;
import P.p_2;
import b0.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CharPropsInvoker implements Function2 {
   public final char symbol;
   public final boolean enabled;
   public final float size;
   public final o_2 style;
   public final int flags;

   public CharPropsInvoker(char symbol, boolean enabled, float size, o_2 style, int flags) {
      this.symbol = symbol;
      this.enabled = enabled;
      this.size = size;
      this.style = style;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      p_2 composer = (p_2)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before they go through d_2.b0. For example, stored flags
      // 6 become 7.
      int updatedFlags = d_2.b0(this.flags | 1);
      SearchComponents.drawKey(this.symbol, this.enabled, this.size, this.style, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
