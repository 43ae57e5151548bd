/*
 * Continuation state for PlaybackController.awaitFinish. Resuming it records the delivered result,
 * flags the label, and calls awaitFinish again with this object as the continuation.
 */
package app.ui.catalog;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.ui.focus.FocusRequester;

public final class CardContinuation extends ContinuationImpl {

    public PlaybackController owner;
    public FocusRequester state;
    public Object result;
    public int label;

    /**
     * The controller whose awaitFinish is called again; it is set once in the constructor and used
     * on every resumption.
     */
    public final PlaybackController source;

    public CardContinuation(PlaybackController playbackController, ContinuationImpl continuation) {
        super(continuation);
        this.source = playbackController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call for the suspend state machine
        this.label |= Integer.MIN_VALUE;
        // The call passes null as its first argument and this object as the continuation, and
        // awaitFinish's return value is handed straight back.
        return this.source.awaitFinish(null, this);
    }
}
