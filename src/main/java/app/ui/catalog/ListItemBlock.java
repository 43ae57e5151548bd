/*
 * Draws one list entry in one of three ways, chosen by mode: a live channel card, an episode card
 * or a search filter menu. The Object fields item, onClick and modifier hold different types for
 * each mode, and invoke casts them back. Each constructor must therefore store exactly what its
 * mode's branch expects.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.CatalogItem;

import app.ui.screens.SearchComponents;
import app.ui.screens.SearchNavState;
import androidx.compose.ui.Modifier;
import app.functions.UnitAction;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import app.compose.clip.UiUtils;
import app.artwork.CardComponents;

public final class ListItemBlock implements Function2 {

    public final int mode;
    /**
     * A CatalogItem for modes 0 and 1, and a SearchNavState for mode 2.
     */
    public final Object item;
    public final float width;
    /**
     * A UnitAction for modes 0 and 1. For mode 2 it holds the ArrayList given to the second
     * constructor.
     */
    public final Object onClick;
    public final int changedFlags;

    /**
     * Mode 1 reads this as a java.lang.String, while modes 0 and 2 read it as a Modifier.
     */
    public final Object modifier;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i3) {
            case 0: {
                int i4 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                Modifier modifier = (Modifier)this.modifier;
                UnitAction onClick = (UnitAction)this.onClick;
                UiUtils.LiveChannelCard((CatalogItem) item, modifier, width, (kotlin.jvm.functions.Function0) onClick, composer, i4);
                return Unit.INSTANCE;
            }
            case 1:
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                CardComponents.renderEpisodeCard((CatalogItem)this.item, (java.lang.String)this.modifier, width, (UnitAction)this.onClick, composer, i5);
                return Unit.INSTANCE;
            // Any mode besides 0 and 1 lands here. The casts succeed only for objects built by the
            // second constructor.
            default: {
                int i6 = ComposeFlags.updateChangedFlags(changedFlags | 1);

                float width = this.width;
                java.util.ArrayList arrayList = (java.util.ArrayList)this.onClick;
                Modifier modifier = (Modifier)this.modifier;
            SearchComponents.drawFilterMenu((SearchNavState) item, arrayList, width, modifier, composer, i6);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The caller chooses the mode. obj must be a Modifier for mode 0 and a java.lang.String for
     * mode 1. Mode 2 or higher would fail when invoked, because item then holds a CatalogItem, not
     * a SearchNavState.
     */
    public ListItemBlock(CatalogItem item, Object obj, float width, UnitAction onClick, int changedFlags, int mode) {
        this.mode = mode;
        this.item = item;
        this.modifier = obj;
        this.width = width;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes mode 2 and stores the list in the onClick slot, where the default branch casts it back
     * to ArrayList.
     */
    public ListItemBlock(SearchNavState indexedValue, java.util.ArrayList arrayList, float width, Modifier modifier, int changedFlags) {
        this.mode = 2;
        this.item = indexedValue;
        this.onClick = arrayList;
        this.width = width;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }
}
