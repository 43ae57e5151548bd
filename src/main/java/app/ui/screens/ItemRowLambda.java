/*
 * Restart lambda that re-invokes one of two screen composables with arguments captured at
 * construction. The constructor chosen fixes mode. The StreamingBrand constructor sets 0 and
 * routes to BrowseComposables.BrandHub. The CatalogItem constructor sets 1 and routes to
 * DetailComposablesKt.showTitleDetail. The shared fields $entry and $onAction hold whichever types
 * that constructor received, and invoke casts them back on every call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.catalog.PlaybackController;
import app.auth.AppSession;
import tv.tordanex.firetv.catalog.StreamingBrand;
import tv.tordanex.firetv.core.CatalogItem;

public final class ItemRowLambda implements Function2 {
    /**
     * mode and the runtime types of $entry and $onAction must agree, or the casts in invoke throw
     * ClassCastException. Each constructor sets all three together to keep them in step.
     */
    public final int mode;
    public final AppSession $session;
    public final Object $entry;
    public final boolean $showProgressBar;
    public final PlaybackController $controller;
    public final Function1 $onSelect;
    /**
     * This holds a Function1 in mode 0 and a Function2 in mode 1.
     */
    public final Function $onAction;
    public final Function0 $onBack;
    public final int $$changed;

    public ItemRowLambda(AppSession session, StreamingBrand brand, boolean showProgressBar, PlaybackController controller,
            Function1 onSelect, Function1 onAction, Function0 onBack, int changed) {
        this.mode = 0;
        this.$session = session;
        this.$entry = brand;
        this.$showProgressBar = showProgressBar;
        this.$controller = controller;
        this.$onSelect = onSelect;
        this.$onAction = onAction;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    /**
     * This constructor takes onAction before onSelect, the reverse of the other one, and that
     * matches the order showTitleDetail receives them in.
     */
    public ItemRowLambda(AppSession session, CatalogItem item, boolean showProgressBar, PlaybackController controller,
            Function2 onAction, Function1 onSelect, Function0 onBack, int changed) {
        this.mode = 1;
        this.$session = session;
        this.$entry = item;
        this.$showProgressBar = showProgressBar;
        this.$controller = controller;
        this.$onAction = onAction;
        this.$onSelect = onSelect;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // BrandHub receives onSelect before onAction. Both branches force the low bit of
                // the stored mask and pass it through updateChangedFlags.
                BrowseComposables.BrandHub(this.$session, (StreamingBrand) this.$entry, this.$showProgressBar,
                        this.$controller, this.$onSelect, (Function1) this.$onAction, this.$onBack, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                DetailComposablesKt.showTitleDetail(this.$session, (CatalogItem) this.$entry, this.$showProgressBar,
                        this.$controller, (Function2) this.$onAction, this.$onSelect, this.$onBack, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
