/*
 * Runs as a coroutine body for the live hub: when the live feed state is empty, the header flag is
 * set and the loading flag is clear, it calls requestHomeRebuild on the session's catalog
 * repository. invoke clones the job through create with the caller's continuation and runs
 * invokeSuspend on the copy, which checks the three states once and returns Unit without
 * suspending or retrying.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import app.auth.AppSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.catalog.LiveHubFeed;

public final class LiveHubRebuildJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppSession host;
    public final MutableState feedFlow;
    public final MutableState headerFlow;
    public final MutableState loadingFlow;

    public LiveHubRebuildJob(AppSession host, MutableState feedFlow, MutableState headerFlow, MutableState loadingFlow, Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.feedFlow = feedFlow;
        this.headerFlow = headerFlow;
        this.loadingFlow = loadingFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Makes a new instance holding the same session and three state references but the given
        // continuation, so every invoke starts from its own object.
        return new LiveHubRebuildJob(this.host, this.feedFlow, this.headerFlow, this.loadingFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveHubRebuildJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Ask for a home rebuild when the feed is empty, the header is shown and nothing is loading
        if (((LiveHubFeed) this.feedFlow.getValue()).isEmpty() && ((Boolean) this.headerFlow.getValue()).booleanValue() && !((Boolean) this.loadingFlow.getValue()).booleanValue()) {
            // The checks stop at the first failing one, so the loading state is read only after
            // the feed is found empty and the header flag true.
            this.host.getCatalogRepository().requestHomeRebuild();
        }
        return Unit.INSTANCE;
    }
}
