/*
 * Tap handler that hands one fixed CatalogItem to a Function1 consumer and returns Unit. The
 * stored variant selects among three branches, but all of them call the consumer with the same
 * item, so every variant behaves alike.
 */
package app.ui.screens;

import i4.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogItemTapAction implements a_2 {
   public final int variant;
   public final Function1 consumer;
   public final CatalogItem item;

   public CatalogItemTapAction(Function1 consumer, CatalogItem item, int variant) {
      this.variant = variant;
      this.consumer = consumer;
      this.item = item;
   }

   @Override
   public final Object a() {
      switch (this.variant) {
         case 0:
            this.consumer.invoke(this.item);
            return Unit.INSTANCE;
         case 1:
            this.consumer.invoke(this.item);
            return Unit.INSTANCE;
         default:
            this.consumer.invoke(this.item);
            return Unit.INSTANCE;
      }
   }
}
