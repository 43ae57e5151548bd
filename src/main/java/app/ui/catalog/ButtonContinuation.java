/*
 * Continuation state for ActionButtons.retryUntilSuccess. Each resumption stores the result, marks
 * the label, and calls retryUntilSuccess again with this object.
 */
package app.ui.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.coroutines.Continuation;

public final class ButtonContinuation extends ContinuationImpl {

    public FocusRequester state;
    public int index;
    public int count;
    public Object result;
    public int label;

    public ButtonContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call for the suspend state machine
        this.label |= Integer.MIN_VALUE;
        // The call passes null and 0 as its leading arguments, and its return value is passed
        // straight back to the resumer.
        return ActionButtons.retryUntilSuccess(null, 0, this);
    }
}
