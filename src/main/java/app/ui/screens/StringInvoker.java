/*
 * Composable callback that redraws a filter chip through SearchComponents.drawFilterChip. It uses
 * the label, the enabled and active flags, the weight, the style and the flags captured at
 * construction, plus the composer given at call time. The argument order must match
 * drawFilterChip.
 */
package app.ui.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringInvoker implements Function2 {
   public final String label;
   public final boolean enabled;
   public final boolean active;
   public final float weight;
   public final Modifier style;
   public final int flags;

   public StringInvoker(String label, boolean enabled, boolean active, float weight, Modifier style, int flags) {
      this.label = label;
      this.enabled = enabled;
      this.active = active;
      this.weight = weight;
      this.style = style;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      Composer composer = (Composer)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before d_2.b0 is applied. For example, 4 becomes 5.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      SearchComponents.drawFilterChip(this.label, this.enabled, this.active, this.weight, this.style, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
