/*
 * Runs as a coroutine body that asks the session's catalog repository for a home rebuild when the
 * series feed state is empty, the header flag is true and the loading flag is false. invoke builds
 * a fresh copy through create with the caller's continuation and runs invokeSuspend on it.
 * invokeSuspend reads the three states, may call requestHomeRebuild, and returns Unit without
 * suspending.
 */
package app.ui.screens;

import app.auth.AppSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.catalog.SeriesHubFeed;

public final class SeriesHubRebuildJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppSession host;
    public final androidx.compose.runtime.MutableState feedFlow;
    public final androidx.compose.runtime.MutableState headerFlow;
    public final androidx.compose.runtime.MutableState loadingFlow;

    public SeriesHubRebuildJob(AppSession host, androidx.compose.runtime.MutableState feedFlow, androidx.compose.runtime.MutableState headerFlow, androidx.compose.runtime.MutableState loadingFlow, Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.feedFlow = feedFlow;
        this.headerFlow = headerFlow;
        this.loadingFlow = loadingFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the four captured references into a new instance bound to the given continuation,
        // so each invoke works on its own object.
        return new SeriesHubRebuildJob(this.host, this.feedFlow, this.headerFlow, this.loadingFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesHubRebuildJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.foundation.shape.RoundedCornerShape cornerShape = BrowseScreenKt.getTopCornerShape();
        // Ask for a home rebuild when the feed is empty, the header is shown and nothing is loading
        if (((SeriesHubFeed) this.feedFlow.getValue()).isEmpty() && ((Boolean) this.headerFlow.getValue()).booleanValue() && !((Boolean) this.loadingFlow.getValue()).booleanValue()) {
            // The tests short-circuit left to right, so the header and loading states are only
            // read when the feed is empty, and loading only when the header flag is also true.
            this.host.getCatalogRepository().requestHomeRebuild();
        }
        return Unit.INSTANCE;
    }
}
