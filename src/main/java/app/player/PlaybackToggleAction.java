/*
 * Resolves each call into exactly one of three outcomes, checked in priority order: a set
 * pendingFlag comes first, then a set activeFlag unless ignoreFlag is true, then handing the
 * player's current item to onItem.
 */
package app.player;

import tv.tordanex.firetv.core.CatalogItem;
import kotlin.Unit;

/**
 * Clears the pending flag if it is set; otherwise, when the active flag is set
 * and not ignored, requests focus and clears the active flag; otherwise hands
 * the player's current item to the callback.
 */
public final class PlaybackToggleAction implements i4.a_2 {

    public final boolean ignoreFlag;
    public final androidx.compose.runtime.MutableState pendingFlag;
    public final androidx.compose.runtime.MutableState activeFlag;
    public final androidx.compose.ui.focus.FocusRequester stepper;
    public final kotlin.jvm.functions.Function1 onItem;
    public final VideoPlayer itemSource;

    public PlaybackToggleAction(boolean ignoreFlag, androidx.compose.runtime.MutableState pendingFlag, androidx.compose.runtime.MutableState activeFlag,
            androidx.compose.ui.focus.FocusRequester stepper, kotlin.jvm.functions.Function1 onItem, VideoPlayer itemSource) {
        this.ignoreFlag = ignoreFlag;
        this.pendingFlag = pendingFlag;
        this.activeFlag = activeFlag;
        this.stepper = stepper;
        this.onItem = onItem;
        this.itemSource = itemSource;
    }

    @Override
    public Object a() {
        // Both flags are unboxed from Boolean, so a null in pendingFlag, or in activeFlag when it
        // is reached, throws instead of choosing a branch.
        boolean reoffer = (Boolean) pendingFlag.getValue();
        androidx.compose.runtime.MutableState accepted = activeFlag;
        androidx.compose.ui.focus.FocusRequester start = stepper;
        VideoPlayer player = itemSource;
        if (reoffer) {
            pendingFlag.setValue(Boolean.FALSE);
        } else if ((Boolean) accepted.getValue() && !ignoreFlag) {
            try {
                start.requestFocus();
            } catch (Throwable t) {
                kotlin.ResultKt.createFailure(t);
            }
            accepted.setValue(Boolean.FALSE);
        } else {
            CatalogItem current = player.getCurrentItem();
            onItem.invoke(current);
        }
        return Unit.INSTANCE;
    }
}
