/*
 * Pops one player back stack entry when enabled is true and the list is not empty, and otherwise
 * does nothing. The controller to stop comes from the entry that f1 yields for index L0 minus one.
 * If that is null, the open player's controller is used, and failing that, the constructor's
 * controller. The controller is stopped before the entry at index L0 is removed.
 */
package app.browse;

import androidx.compose.runtime.MutableState;

import app.ui.catalog.PlaybackController;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ClearBackStackAction implements Function0 {

    public final boolean enabled;

    public final androidx.compose.runtime.snapshots.SnapshotStateList entries;

    public final PlaybackController controller;

    public final MutableState holderState;

    public ClearBackStackAction(boolean enabled, androidx.compose.runtime.snapshots.SnapshotStateList snapshotList, PlaybackController playbackController, MutableState mutableState) {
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
            androidx.compose.runtime.snapshots.SnapshotStateList snapshotList = this.entries;
            if (!snapshotList.isEmpty()) {
                PlaybackEntry playbackEntry = (PlaybackEntry) kotlin.collections.CollectionsKt.getOrNull(snapshotList, kotlin.collections.CollectionsKt.getLastIndex(snapshotList) - 1);
                PlaybackController controller;
                if (playbackEntry != null) {
                    controller = playbackEntry.controller;
                } else {
                    BrandState playerHolder = (BrandState) mutableState.getValue();
                    controller = playerHolder != null ? playerHolder.getState() : this.controller;
                }
                controller.stop();
                snapshotList.remove(kotlin.collections.CollectionsKt.getLastIndex(snapshotList));
            }
        }
        return Unit.INSTANCE;
    }
}
