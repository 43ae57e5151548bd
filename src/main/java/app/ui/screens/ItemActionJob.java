/*
 * Wraps a single call of onAction with the stored CatalogItem in a coroutine body: invoke clones
 * the job through create with the caller's continuation and runs invokeSuspend. invokeSuspend
 * hands the item to the callback and returns Unit without suspending.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.core.CatalogItem;

public final class ItemActionJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 onAction;
    public final CatalogItem item;

    public ItemActionJob(Function1 onAction, CatalogItem item, Continuation continuation) {
        super(2, continuation);
        this.onAction = onAction;
        this.item = item;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemActionJob(this.onAction, this.item, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemActionJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The item is passed exactly as captured, null included, and any exception thrown by the
        // callback propagates out of invokeSuspend.
        this.onAction.invoke(this.item);
        return Unit.INSTANCE;
    }
}
