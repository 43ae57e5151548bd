/*
 * Click handler that picks a CatalogItem and hands it, with the player controls state and the
 * onDone callback, to DetailComposablesKt.dismissAndSelect. Which constructor is used fixes the
 * mode: the one taking the state holder third gives mode 0, the one taking it last gives mode 1.
 * Mode 0 passes false as the last argument and mode 1 passes true. The forward flag decides
 * whether the stored item or the item in the state holder is used.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import tv.tordanex.firetv.core.CatalogItem;

public final class ItemSelectAction implements Function0 {

    public final int mode;
    public final boolean forward;
    public final CatalogItem item;
    public final androidx.compose.runtime.MutableState selectionFlow;
    public final PlayerControlsState host;
    public final Function2 onDone;

    public ItemSelectAction(boolean forward, CatalogItem item, androidx.compose.runtime.MutableState selectionFlow, PlayerControlsState host, Function2 onDone) {
        this.mode = 0;
        this.forward = forward;
        this.item = item;
        this.selectionFlow = selectionFlow;
        this.host = host;
        this.onDone = onDone;
    }

    public ItemSelectAction(boolean forward, CatalogItem item, PlayerControlsState host, Function2 onDone, androidx.compose.runtime.MutableState selectionFlow) {
        this.mode = 1;
        this.forward = forward;
        this.item = item;
        this.host = host;
        this.onDone = onDone;
        this.selectionFlow = selectionFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState observableState = this.selectionFlow;
        CatalogItem catalogItem = this.item;
        Function2 doneAction = this.onDone;
        PlayerControlsState playerControlsState = this.host;
        boolean isForward = this.forward;
        switch (this.mode) {
            case 0:
                // Mode 0 always makes a call: backward uses the state's item, and forward uses the
                // stored item, falling back to the state's item when the stored one is null.
                if (!isForward) {
                    DetailComposablesKt.dismissAndSelect(playerControlsState, doneAction, (CatalogItem) observableState.getValue(), false);
                } else if (catalogItem != null) {
                    DetailComposablesKt.dismissAndSelect(playerControlsState, doneAction, catalogItem, false);
                } else {
                    DetailComposablesKt.dismissAndSelect(playerControlsState, doneAction, (CatalogItem) observableState.getValue(), false);
                }
                return unit;
            default:
                if (isForward) {
                    // In mode 1 a forward click with a null stored item makes no call at all,
                    // unlike mode 0.
                    if (catalogItem != null) {
                        DetailComposablesKt.dismissAndSelect(playerControlsState, doneAction, catalogItem, true);
                    }
                } else {
                    DetailComposablesKt.dismissAndSelect(playerControlsState, doneAction, (CatalogItem) observableState.getValue(), true);
                }
                return unit;
        }
    }
}
