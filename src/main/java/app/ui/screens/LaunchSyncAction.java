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
    public final kotlinx.coroutines.CoroutineScope scope;
    public final AppSession host;
    public final androidx.compose.runtime.MutableState stateFlow;

    public LaunchSyncAction(kotlinx.coroutines.CoroutineScope scope, AppSession host, androidx.compose.runtime.MutableState stateFlow, int mode) {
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
                LikeRoutine likeRoutine = new LikeRoutine(this.host, this.stateFlow);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> likeRoutine.run((kotlin.coroutines.Continuation) c));
                break;
            case 1:
                DislikeRoutine dislikeRoutine = new DislikeRoutine(this.host, this.stateFlow);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> dislikeRoutine.run((kotlin.coroutines.Continuation) c));
                break;
            default:
                FavoriteToggleCoroutine favoriteToggleCoroutine = new FavoriteToggleCoroutine(this.host, this.stateFlow);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> favoriteToggleCoroutine.invoke((kotlin.coroutines.Continuation) c));
                break;
        }
        return Unit.INSTANCE;
    }
}
