/*
 * Continuation for ListOwner.resolve: on resumption it records the delivered result, marks its
 * label and calls resolve on the stored owner with null for both other arguments, handing itself
 * back as the continuation.
 */
package app.ui.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public final ListOwner owner;
    public String tag;
    public Object result;
    public int label;

    public SuspendCallContinuation(ListOwner listOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = listOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(null, null, this);
    }
}
