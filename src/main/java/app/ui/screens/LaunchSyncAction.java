/*
 * Click handler that starts one of three coroutines on the stored scope, chosen by the mode given
 * at construction. Mode 0 builds a LikeRoutine, 1 a DislikeRoutine, and any other number a
 * FavoriteToggleCoroutine, each given the session and the state holder.
 */
package app.ui.screens;

import app.auth.AppSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchSyncAction implements Function0 {

    public final int mode;
    public final y4.c_2 scope;
    public final AppSession host;
    public final P.Y_2 stateFlow;

    public LaunchSyncAction(y4.c_2 scope, AppSession host, P.Y_2 stateFlow, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.host = host;
        this.stateFlow = stateFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // A new routine object is made on every invoke, so repeated clicks each hand a
                // separate instance to t4.A_2.t.
                LikeRoutine likeRoutine = new LikeRoutine(this.host, this.stateFlow, null);
                t4.A_2.t(this.scope, null, null, likeRoutine, 3);
                break;
            case 1:
                DislikeRoutine dislikeRoutine = new DislikeRoutine(this.host, this.stateFlow, null);
                t4.A_2.t(this.scope, null, null, dislikeRoutine, 3);
                break;
            default:
                FavoriteToggleCoroutine favoriteToggleCoroutine = new FavoriteToggleCoroutine(this.host, this.stateFlow, null);
                t4.A_2.t(this.scope, null, null, favoriteToggleCoroutine, 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
