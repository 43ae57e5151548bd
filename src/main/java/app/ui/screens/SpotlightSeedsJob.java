/*
 * Turns the current watch-progress list into spotlight seed keys and hands them to the catalog
 * repository. invoke clones the job with the caller's continuation via create and runs
 * invokeSuspend. That method walks the list once, keeps each non-null key from
 * SpotlightKt.spotlightSeedKey in list order, and passes the new list with the session scope to
 * updateSpotlightSeeds.
 */
package app.ui.screens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.auth.AppSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.core.SpotlightKt;
import tv.tordanex.firetv.core.WatchProgress;

public final class SpotlightSeedsJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppSession host;
    public final androidx.compose.runtime.State progressFlow;

    public SpotlightSeedsJob(AppSession host, androidx.compose.runtime.State progressFlow, Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.progressFlow = progressFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpotlightSeedsJob(this.host, this.progressFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SpotlightSeedsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Iterable iterable = (List) this.progressFlow.getValue();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String seedKey = SpotlightKt.spotlightSeedKey(((WatchProgress) it.next()).getItem());
            // Items with no seed key are skipped, so three progress entries where one key is null
            // give a two-element list.
            if (seedKey != null) {
                arrayList.add(seedKey);
            }
        }
        AppSession appSession = this.host;
        // The call is made even when no keys were found, so an empty progress list still goes
        // through as an empty list.
        appSession.getCatalogRepository().updateSpotlightSeeds(arrayList, appSession.getScope$firetv());
        return Unit.INSTANCE;
    }
}
