/*
 * Handles a Back press in one of two modes, fixed by the constructor used. Mode 0 unwinds the
 * player back stack: it pops an entry if there is one, otherwise stops and clears an open player,
 * otherwise switches to the Home tab. On Home it wants a second press within 2.5 seconds before it
 * moves the task to the background. Mode 1 passes its stored callbacks and states to
 * SearchComponents.handleKeyEvent with FocusDirection.Back. Both modes share the Object fields,
 * which hold different types in each mode and are cast where they are used.
 */
package app.browse;

import androidx.compose.runtime.MutableState;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import app.ui.catalog.PlaybackController;

import kotlin.Unit;

public final class BackPressHandler implements Function0 {

    public final int kind;

    public final Object entries;

    public final Object scope;

    public final Object controller;

    public final Object context;

    public final Object focus;

    public final MutableState holderState;

    public final MutableState tabState;

    public final MutableState lastBackState;

    /**
     * Mode 0 constructor; lastBack holds the time of the previous Back press, read with j and
     * written with k.
     */
    public BackPressHandler(androidx.compose.runtime.snapshots.SnapshotStateList snapshotList, kotlinx.coroutines.CoroutineScope scope, PlaybackController playbackController, Context context, MutableState mutableState, MutableState mutableState2, androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.runtime.MutableLongState lastBack) {
        this.kind = 0;
        this.entries = snapshotList;
        this.scope = scope;
        this.controller = playbackController;
        this.context = context;
        this.holderState = mutableState;
        this.tabState = mutableState2;
        this.focus = focusRequester;
        this.lastBackState = lastBack;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.snapshots.SnapshotStateList snapshotList = (androidx.compose.runtime.snapshots.SnapshotStateList) this.entries;
                boolean isEmpty = snapshotList.isEmpty();
                MutableState mutableState = this.holderState;
                PlaybackController playbackController = (PlaybackController) this.controller;
                // Entries take priority: the player and tab checks run only when the entries list
                // is empty.
                if (isEmpty) {
                    BrandState playerHolder = (BrandState) mutableState.getValue();
                    if (playerHolder != null) {
                        // The controller stops before the holder is set to null, so the next Back
                        // goes on to the tab checks.
                        if (((BrandState) mutableState.getValue()) != null) {
                            playbackController.stop();
                            mutableState.setValue(null);
                        }
                    } else {
                        MutableState mutableState2 = this.tabState;
                        if (((Tab) mutableState2.getValue()) == Tab.HOME) {
                            long now = System.currentTimeMillis();
                            androidx.compose.runtime.MutableLongState lastBack = (androidx.compose.runtime.MutableLongState) this.lastBackState;
                            // Worked example: with a previous press at 10000 and now at 11500,
                            // elapsed is 1500, below 2500, so the task moves back; at 13000
                            // elapsed is 3000, so now is saved and the toast is shown.
                            long elapsed = now - lastBack.getLongValue();
                            Context context = (Context) this.context;
                            // A second Back within 2.5 seconds sends the app to the background.
                            if (elapsed < 2500) {
                                // If the context is not an Activity, a quick second press does
                                // nothing at all, and the saved time stays as it was.
                                Activity activity = context instanceof Activity ? (Activity) context : null;
                                if (activity != null) {
                                    activity.moveTaskToBack(true);
                                }
                            } else {
                                lastBack.setLongValue(now);
                                Toast.makeText(context, "Press Back again to exit", 0).show();
                            }
                        } else {
                            // Away from Home, a GraphicsLayerCoroutine built on the focus
                            // requester is passed with the scope to t4.A_2.t, the controller's
                            // current is cleared, and the tab is set to HOME.
                            GraphicsLayerCoroutineKt.launchGraphicsLayerCoroutine((kotlinx.coroutines.CoroutineScope) this.scope, (androidx.compose.ui.focus.FocusRequester) this.focus);
                            playbackController.setPlayback(null);
                            mutableState2.setValue(Tab.HOME);
                        }
                    }
                } else if (!snapshotList.isEmpty()) {
                    // The controller comes from the entry that f1 yields for index L0 minus one;
                    // if that is null, the open player's controller is used, and if there is no
                    // player either, the screen controller.
                    PlaybackEntry playbackEntry = (PlaybackEntry) kotlin.collections.CollectionsKt.getOrNull(snapshotList, kotlin.collections.CollectionsKt.getLastIndex(snapshotList) - 1);
                    if (playbackEntry != null) {
                        playbackController = playbackEntry.controller;
                    } else {
                        BrandState playerHolder2 = (BrandState) mutableState.getValue();
                        if (playerHolder2 != null) {
                            playbackController = playerHolder2.getState();
                        }
                    }
                    playbackController.stop();
                    snapshotList.remove(kotlin.collections.CollectionsKt.getLastIndex(snapshotList));
                }
                return Unit.INSTANCE;
            default:
                // SearchComponents.handleKeyEvent, which mode 1 hands Back to, is defined nowhere in
                // the tree and nothing constructs mode 1, so its call stays here as a comment:
                // FocusDirection focusDirection = FocusDirection.Back;
                // Mode 1 maps its fields back to handleKeyEvent's parameters: entries and
                // controller hold the two Function0s, scope holds the List, and context and focus
                // hold the two Function1s.
                // SearchComponents.handleKeyEvent((Function0) this.entries, (List) this.scope, (Function0) this.controller, (Function1) this.context, (Function1) this.focus, this.holderState, this.tabState, this.lastBackState, focusDirection);
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1 constructor; each argument goes into the shared field that invoke's default branch
     * reads for it, whatever that field is named.
     */
    public BackPressHandler(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Function0 function0, Function0 function02, Function1 function1, Function1 function12, List list) {
        this.kind = 1;
        this.entries = function0;
        this.scope = list;
        this.controller = function02;
        this.context = function1;
        this.focus = function12;
        this.holderState = mutableState;
        this.tabState = mutableState2;
        this.lastBackState = mutableState3;
    }
}
