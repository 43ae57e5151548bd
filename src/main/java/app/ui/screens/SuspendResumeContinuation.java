/*
 * Holds the suspended state of hideControlsDelayed between a suspension and its resumption.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PlayerControlsState.hideControlsDelayed.
public final class SuspendResumeContinuation extends ContinuationImpl {
    public int label;
    public PlayerControlsState owner;
    public Object result;
    public final PlayerControlsState stateOwner;

    public SuspendResumeContinuation(PlayerControlsState stateOwner, ContinuationImpl continuation) {
        super(continuation);
        this.stateOwner = stateOwner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks this continuation as a resumption, so
        // hideControlsDelayed can tell it apart from a fresh call. result keeps the value it
        // resumes with.
        this.label |= Integer.MIN_VALUE;
        return stateOwner.hideControlsDelayed(this);
    }
}
