/*
 * Continuation record for a suspending call to ItemRangeFlow.b: it keeps the resume result and a
 * label, and on resumption sends control back into b with itself as the continuation.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCallState extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemRangeFlow flow;

    public ResumableCallState(ItemRangeFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the resume and re-enter the suspending call
        this.result = obj;
        // The sign bit is set on top of any existing label, for example 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return ((kotlinx.coroutines.flow.FlowCollector) this.flow).emit(null, this);
    }
}
