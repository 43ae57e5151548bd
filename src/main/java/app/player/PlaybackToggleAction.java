/*
 * Resolves each call into exactly one of three outcomes, checked in priority order: a set
 * pendingFlag comes first, then a set activeFlag unless ignoreFlag is true, then handing the
 * player's current item to onItem.
 */
package app.player;

import tv.tordanex.firetv.core.CatalogItem;

/**
 * Clears the pending flag if it is set; otherwise, when the active flag is set
 * and not ignored, requests focus and clears the active flag; otherwise hands
 * the player's current item to the callback.
 */
public final class PlaybackToggleAction implements i4.a_2 {

    public final boolean ignoreFlag;
    public final P.Y_2 pendingFlag;
    public final P.Y_2 activeFlag;
    public final g0.o_2 stepper;
    public final i4.c_2 onItem;
    public final VideoPlayer itemSource;

    public PlaybackToggleAction(boolean ignoreFlag, P.Y_2 pendingFlag, P.Y_2 activeFlag,
            g0.o_2 stepper, i4.c_2 onItem, VideoPlayer itemSource) {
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
        P.Y_2 accepted = activeFlag;
        g0.o_2 start = stepper;
        VideoPlayer player = itemSource;
        if (reoffer) {
            pendingFlag.setValue(Boolean.FALSE);
        } else if ((Boolean) accepted.getValue() && !ignoreFlag) {
            try {
                start.b();
            } catch (Throwable t) {
                S4.d_2.p(t);
            }
            accepted.setValue(Boolean.FALSE);
        } else {
            CatalogItem current = player.currentItem();
            onItem.invoke(current);
        }
        return U3.y_2.a;
    }
}
