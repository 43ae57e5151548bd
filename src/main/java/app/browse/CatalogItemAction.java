/*
 * Click callback for a catalog item whose behaviour depends on kind. Kinds 0 and 1 behave the
 * same: a LIVE item goes to the primary consumer and every other item to the secondary one. Any
 * other kind treats primary as a PlayerControlsState and secondary as a two-argument callback, and
 * passes both, the item and false to dismissAndSelect.
 */
package app.browse;

import app.ui.screens.DetailComposablesKtKt;
import app.ui.screens.PlayerControlsState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tv.tordanex.firetv.core.CatalogItem;
import tv.tordanex.firetv.core.CatalogKind;

import kotlin.Function;
import kotlin.Unit;

public final class CatalogItemAction implements Function0 {

    public final int kind;

    public final CatalogItem item;

    public final Object primary;

    public final Function secondary;

    /**
     * primary and secondary must match the casts made for the chosen kind, or invoke throws
     * ClassCastException.
     */
    public CatalogItemAction(CatalogItem catalogItem, Object obj, Function function, int kind) {
        this.kind = kind;
        this.item = catalogItem;
        this.primary = obj;
        this.secondary = function;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CatalogItem catalogItem = this.item;
                // For example, a LIVE item under kind 0 is handed to primary, and an item of any
                // other kind under the same kind goes to secondary.
                Function1 consumer = catalogItem.getKind() == CatalogKind.LIVE ? (Function1) this.primary : (Function1) this.secondary;
                consumer.invoke(catalogItem);
                return Unit.INSTANCE;
            case 1:
                CatalogItem catalogItem2 = this.item;
                Function1 consumer2 = catalogItem2.getKind() == CatalogKind.LIVE ? (Function1) this.primary : (Function1) this.secondary;
                consumer2.invoke(catalogItem2);
                return Unit.INSTANCE;
            default:
                CatalogItem catalogItem3 = this.item;
                DetailComposablesKtKt.dismissAndSelect((PlayerControlsState) this.primary, (Function2) this.secondary, catalogItem3, false);
                return Unit.INSTANCE;
        }
    }
}
