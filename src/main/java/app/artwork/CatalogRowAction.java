/*
 * Two-argument callback that renders one catalog card for item. Kinds 0 and 1 call
 * CardComponents.renderInfo and every other kind calls CardComponents.renderBackdropCard, each
 * with the composer taken from the first argument.
 */
package app.artwork;

import tv.tordanex.firetv.core.CatalogItem;
import kotlin.Unit;

public final class CatalogRowAction implements i4.e_2 {
    public final int kind;
    public final CatalogItem item;
    public final int index;

    public CatalogRowAction(CatalogItem catalogItem, int index, int kind) {
        this.kind = kind;
        this.item = catalogItem;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        CatalogItem item = this.item;
        switch (kind) {
            case 0:
                // The second argument is only cast and unboxed, so its value is ignored, but a
                // non-Integer still throws ClassCastException and null throws
                // NullPointerException.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // index with its low bit forced on is run through P.d_2.b0 to form the flags
                // argument; for index 4 the value passed in is 5.
                int changed = P.d_2.b0(index | 1);
                CardComponents.renderInfo(item, composer, changed);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed2 = P.d_2.b0(index | 1);
                CardComponents.renderInfo(item, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed3 = P.d_2.b0(index | 1);
                CardComponents.renderBackdropCard(item, composer3, changed3);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed4 = P.d_2.b0(index | 1);
                CardComponents.renderBackdropCard(item, composer4, changed4);
                return Unit.INSTANCE;
        }
    }
}
