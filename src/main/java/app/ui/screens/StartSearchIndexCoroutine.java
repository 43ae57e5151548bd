/*
 * Coroutine body that asks the session's catalog repository to start a search index for one
 * catalog kind and finishes without suspending.
 */
package app.ui.screens;

import app.auth.AppSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.catalog.CatalogRepository;
import tv.tordanex.firetv.core.CatalogKind;

public final class StartSearchIndexCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppSession session;
    public final CatalogKind kind;

    public StartSearchIndexCoroutine(AppSession appSession, CatalogKind catalogKind, Continuation continuation) {
        super(2, continuation);
        this.session = appSession;
        this.kind = catalogKind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartSearchIndexCoroutine(this.session, this.kind, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh copy through create, runs its body once with Unit and returns Unit
        // regardless of what the body returned.
        StartSearchIndexCoroutine startSearchIndexCoroutine = (StartSearchIndexCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        startSearchIndexCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failed result, before any repository work
        // begins.
        ResultKt.throwOnFailure(result);
        CatalogRepository repository = this.session.getCatalogRepository();
        CoroutineScope scope = this.session.getScope$firetv();
        // The session's scope is passed here, not the value given to create, which create
        // discards. Nothing is awaited, so the body returns as soon as this call returns.
        repository.startSearchIndex(scope, this.kind);
        return Unit.INSTANCE;
    }
}
