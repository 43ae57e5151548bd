/*
 * Click handler that passes one fixed CatalogItem to a Function1 consumer and returns Unit. The
 * variant is stored, but every branch does the same thing, so the consumer receives the same item
 * whatever value it has.
 */
package app.ui.screens;

import i4.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogItemClickAction implements a_2 {
   public final int variant;
   public final Function1 consumer;
   public final CatalogItem item;

   public CatalogItemClickAction(Function1 consumer, CatalogItem item, int variant) {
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
         default:
            this.consumer.invoke(this.item);
            return Unit.INSTANCE;
      }
   }
}
