/*
 * Coroutine body that switches max quality off in the settings store when it is not enabled but
 * the state holder still reads true. invoke clones the job with the caller's continuation via
 * create and runs invokeSuspend once. Only false is ever written, the setting is never switched on
 * here, and the job returns Unit without suspending.
 */
package app.ui.screens;

import app.auth.AppSession;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MaxQualityResetJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final AppSession host;
    public final androidx.compose.runtime.State stateFlow;

    public MaxQualityResetJob(boolean enabled, AppSession host, androidx.compose.runtime.State stateFlow, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.host = host;
        this.stateFlow = stateFlow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new MaxQualityResetJob(this.enabled, this.host, this.stateFlow, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MaxQualityResetJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Nothing happens when enabled is true or the state is already false; the state value is
        // read only when enabled is false, thanks to short-circuit evaluation.
        if (!this.enabled && ((Boolean) this.stateFlow.getValue()).booleanValue()) {
            this.host.getSettingsStore$firetv().setMaxQuality(false);
        }
        return Unit.INSTANCE;
    }
}
