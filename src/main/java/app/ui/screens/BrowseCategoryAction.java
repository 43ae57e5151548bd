/*
 * The four untyped slots change type with mode. In mode 0 they are a BrowseCategory and three
 * MutableStates; otherwise they are a CatalogKind, a CatalogItem and two Function1 callbacks.
 * invoke casts them back accordingly, so a mismatch fails with a ClassCastException.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import tv.tordanex.firetv.catalog.BrowseCategory;
import tv.tordanex.firetv.core.CatalogItem;
import tv.tordanex.firetv.core.CatalogKind;

// Mode 0 selects a browse category; otherwise opens an item, routing live items to the third callback.
public final class BrowseCategoryAction implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BrowseCategoryAction(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0: {
                ((MutableState) second).setValue(null);
                ((MutableState) third).setValue(null);
                // The second and third states are cleared before the chosen category's id is
                // written into the fourth.
                String id = ((BrowseCategory) first).getId();
                ((MutableState) fourth).setValue(id);
                return unit;
            }
            default: {
                CatalogKind liveKind = CatalogKind.LIVE;
                CatalogKind kind = (CatalogKind) first;
                CatalogItem item = (CatalogItem) second;
                // The screen kind is checked first, so on a LIVE screen every item goes to third.
                // On any other screen, only an item whose own kind is LIVE goes to third, and all
                // remaining items go to fourth.
                if (kind == liveKind || item.getKind() == liveKind) {
                    ((Function1) third).invoke(item);
                } else {
                    ((Function1) fourth).invoke(item);
                }
                return unit;
            }
        }
    }
}
