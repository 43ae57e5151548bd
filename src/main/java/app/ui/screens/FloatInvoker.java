/*
 * Composable callback that redraws poster art through SearchComponents.drawPosterArt. It passes
 * the captured CatalogItem, weight and flags, plus the composer supplied at call time.
 */
package app.ui.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tv.tordanex.firetv.core.CatalogItem;

public final class FloatInvoker implements Function2 {
   public final CatalogItem item;
   public final float weight;
   public final int flags;

   public FloatInvoker(CatalogItem item, float weight, int flags) {
      this.item = item;
      this.weight = weight;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      Composer composer = (Composer)rawComposer;
      ((Integer)changed).intValue();
      // Bit 0 is set in the stored flags before d_2.b0. For example, 10 becomes 11.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      SearchComponents.drawPosterArt(this.item, this.weight, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
