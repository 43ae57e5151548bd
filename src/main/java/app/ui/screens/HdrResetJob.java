/*
 * Coroutine body that turns HDR enhance off in the settings store when the feature is not enabled
 * but the stored state still reads true. invoke clones the job with the caller's continuation via
 * create and runs invokeSuspend once. The job only ever writes false, never turns the setting on,
 * and returns Unit without suspending.
 */
package app.ui.screens;

import app.auth.AppSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HdrResetJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final AppSession host;
    public final androidx.compose.runtime.State stateFlow;

    public HdrResetJob(boolean enabled, AppSession host, androidx.compose.runtime.State stateFlow, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.host = host;
        this.stateFlow = stateFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new HdrResetJob(this.enabled, this.host, this.stateFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HdrResetJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both conditions are needed: with enabled true nothing changes, and with the state
        // already false no write is made. The state is only read when enabled is false.
        if (!this.enabled && ((Boolean) this.stateFlow.getValue()).booleanValue()) {
            this.host.getSettingsStore$firetv().setHdrEnhance(false);
        }
        return Unit.INSTANCE;
    }
}
