/*
 * Pops one player back stack entry when enabled is true and the list is not empty, and otherwise
 * does nothing. The controller to stop comes from the entry that f1 yields for index L0 minus one.
 * If that is null, the open player's controller is used, and failing that, the constructor's
 * controller. The controller is stopped before the entry at index L0 is removed.
 */
package app.browse;

import P.MutableState;

import app.ui.catalog.PlaybackController;

import i4.Function0;

import U3.Unit;

public final class ClearBackStackAction implements Function0 {

    public final boolean enabled;

    public final Z.p_2 entries;

    public final PlaybackController controller;

    public final MutableState holderState;

    public ClearBackStackAction(boolean enabled, Z.p_2 snapshotList, PlaybackController playbackController, MutableState mutableState) {
        this.enabled = enabled;
        this.entries = snapshotList;
        this.controller = playbackController;
        this.holderState = mutableState;
    }

    @Override
    public final Object invoke() {
        // With enabled false, every call does nothing.
        if (this.enabled) {
            MutableState mutableState = this.holderState;
            Z.p_2 snapshotList = this.entries;
            if (!snapshotList.isEmpty()) {
                PlaybackEntry playbackEntry = (PlaybackEntry) V3.m_2.f1(snapshotList, V3.n_2.L0(snapshotList) - 1);
                PlaybackController controller;
                if (playbackEntry != null) {
                    controller = playbackEntry.controller;
                } else {
                    PlayerHolder playerHolder = (PlayerHolder) mutableState.getValue();
                    controller = playerHolder != null ? playerHolder.controller : this.controller;
                }
                controller.stop();
                snapshotList.remove(V3.n_2.L0(snapshotList));
            }
        }
        return Unit.INSTANCE;
    }
}
