/*
 * Draws a CatalogItem with its click action in one of two ways. Mode 0 uses a
 * UiUtils.CatalogItemCard, and any other mode uses CardComponents.renderPosterTile; both take the
 * item, the action, the composer and the updated flags in the same order.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.CatalogItem;

import app.functions.UnitAction;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import app.compose.clip.UiUtils;
import app.artwork.CardComponents;

public final class BadgeBlock implements Function2 {

    public final int mode;

    public final CatalogItem item;
    public final UnitAction onClick;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i3) {

            case 0:
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                UiUtils.CatalogItemCard(item, (kotlin.jvm.functions.Function0) onClick, composer, i5);
                return Unit.INSTANCE;
            // Every mode besides 0, for example 1 or 7, renders the poster tile.
            default:
                int i6 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                CardComponents.renderPosterTile(item, onClick, composer, i6);
                return Unit.INSTANCE;
        }
    }

    public BadgeBlock(CatalogItem item, UnitAction onClick, int changedFlags, int mode) {
        this.mode = mode;
        this.item = item;
        this.onClick = onClick;
        this.changedFlags = changedFlags;

    }
}
