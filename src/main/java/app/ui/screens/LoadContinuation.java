/*
 * Continuation for ItemRangeFlow.collect. It holds the resumed result and the label, and re-enters
 * collect with itself when it is resumed.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemRangeFlow this$0;

    public LoadContinuation(ItemRangeFlow flow, Continuation completion) {
        super(completion);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label is the Kotlin coroutine convention that lets collect
        // recognize a resumed continuation instead of starting anew.
        this.label |= 0x80000000;

        return ((kotlinx.coroutines.flow.FlowCollector) this.this$0).emit(null, this);
    }
}
