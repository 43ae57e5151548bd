/*
 * Sets a default season once: while the season state is still null and the items state holds a
 * non-empty list, it fills in the stored item's season or, failing that, one taken from the list.
 * invoke clones the job with the caller's continuation via create and runs invokeSuspend, which
 * never suspends and returns Unit.
 */
package app.ui.screens;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.core.CatalogItem;

public final class SeasonDefaultJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CatalogItem item;
    public final androidx.compose.runtime.MutableState seasonFlow;
    public final androidx.compose.runtime.MutableState itemsFlow;

    public SeasonDefaultJob(CatalogItem item, androidx.compose.runtime.MutableState seasonFlow, androidx.compose.runtime.MutableState itemsFlow, Continuation continuation) {
        super(2, continuation);
        this.item = item;
        this.seasonFlow = seasonFlow;
        this.itemsFlow = itemsFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeasonDefaultJob(this.item, this.seasonFlow, this.itemsFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SeasonDefaultJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.MutableState mutableState = this.seasonFlow;
        // Pick a default season once items are known: the item's own, else the first item's
        if (mutableState.getValue() == null) {
            androidx.compose.runtime.MutableState itemsState = this.itemsFlow;
            if (!((List) itemsState.getValue()).isEmpty()) {
                CatalogItem catalogItem = this.item;
                Integer season = catalogItem != null ? catalogItem.getSeason() : null;
                if (season == null) {
                    // The fallback also covers a non-null item whose season is null. If the list
                    // element picked by V3.m_2.d1 has no season either, null is written and the
                    // state stays unset for the next run.
                    season = ((CatalogItem) kotlin.collections.CollectionsKt.first((List) itemsState.getValue())).getSeason();
                }
                mutableState.setValue(season);
            }
        }
        return Unit.INSTANCE;
    }
}
