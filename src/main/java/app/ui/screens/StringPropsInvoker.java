/*
 * Composable callback that redraws an action key through SearchComponents.drawActionKey. It uses
 * the enabled flag, weight, style, label, color and flags captured at construction, together with
 * the composer given at call time. Nothing changes between invocations, so each redraw uses
 * identical inputs.
 */
package app.ui.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class StringPropsInvoker implements Function2 {
   public final boolean enabled;
   public final float weight;
   public final ImageVector style;
   public final String label;
   public final Modifier color;
   public final int flags;

   public StringPropsInvoker(boolean enabled, float weight, ImageVector style, String label, Modifier color, int flags) {
      this.enabled = enabled;
      this.weight = weight;
      this.style = style;
      this.label = label;
      this.color = color;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      Composer composer = (Composer)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before d_2.b0 is applied. For example, 2 becomes 3, and a
      // value already odd stays the same.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      SearchComponents.drawActionKey(this.enabled, this.weight, this.style, this.label, this.color, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
