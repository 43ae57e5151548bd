/*
 * Composable callback that redraws one keyboard key through SearchComponents.drawKey. The symbol,
 * the enabled flag, the size, the style and the flags are fixed at construction, and only the
 * composer comes from the call. Each invocation forwards the same captured values.
 */
package app.ui.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CharPropsInvoker implements Function2 {
   public final char symbol;
   public final boolean enabled;
   public final float size;
   public final Modifier style;
   public final int flags;

   public CharPropsInvoker(char symbol, boolean enabled, float size, Modifier style, int flags) {
      this.symbol = symbol;
      this.enabled = enabled;
      this.size = size;
      this.style = style;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      Composer composer = (Composer)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before they go through d_2.b0. For example, stored flags
      // 6 become 7.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      SearchComponents.drawKey(this.symbol, this.enabled, this.size, this.style, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
