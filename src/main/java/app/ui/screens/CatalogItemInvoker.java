/*
 * Composable callback that redraws a poster card through SearchComponents.drawPosterCard. It
 * passes the CatalogItem, enabled flag, weight, style and flags captured at construction, along
 * with the composer supplied at call time. The same values are reused on every invocation.
 */
package app.ui.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogItemInvoker implements Function2 {
   public final CatalogItem item;
   public final boolean enabled;
   public final float weight;
   public final Modifier style;
   public final int flags;

   public CatalogItemInvoker(CatalogItem item, boolean enabled, float weight, Modifier style, int flags) {
      this.item = item;
      this.enabled = enabled;
      this.weight = weight;
      this.style = style;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object rawComposer, Object changed) {
      Composer composer = (Composer)rawComposer;
      ((Integer)changed).intValue();
      // The stored flags get bit 0 set before passing through d_2.b0. For example, 0 becomes 1 and
      // 8 becomes 9.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      SearchComponents.drawPosterCard(this.item, this.enabled, this.weight, this.style, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
