/*
 * Runs a single check against states owned by the caller and then finishes. It neither suspends
 * nor loops, so each new check needs a new launch.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import app.auth.AppSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.catalog.MoviesHubFeed;

// Requests a home rebuild when the hub feed is empty, loading is flagged and no error is set.
public final class HomeRebuildCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only this session's catalogRepository is used.
     */
    public final AppSession repository;
    public final MutableState hubFeed;
    public final MutableState isLoading;
    public final MutableState hasError;

    public HomeRebuildCoroutine(AppSession appSession, MutableState hubFeed, MutableState isLoading, MutableState hasError, Continuation continuation) {
        super(2, continuation);
        this.repository = appSession;
        this.hubFeed = hubFeed;
        this.isLoading = isLoading;
        this.hasError = hasError;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeRebuildCoroutine(this.repository, this.hubFeed, this.isLoading, this.hasError, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        HomeRebuildCoroutine homeRebuildCoroutine = (HomeRebuildCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        homeRebuildCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MoviesHubFeed moviesHubFeed = (MoviesHubFeed) this.hubFeed.getValue();
        // For example, an empty feed with isLoading true and hasError false requests a rebuild,
        // while a non-empty feed, loading false or an error set each skip it. The checks
        // short-circuit left to right, so the flags are read only for an empty feed. The feed must
        // be non-null and the flags must be non-null Booleans, or the casts and unboxing throw.
        if (moviesHubFeed.isEmpty() && (Boolean) this.isLoading.getValue() && !((Boolean) this.hasError.getValue()).booleanValue()) {
            this.repository.getCatalogRepository().requestHomeRebuild();
        }
        return Unit.INSTANCE;
    }
}
