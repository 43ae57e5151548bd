/*
 * A no-argument callback that sets a results state and an error state back to null.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStatesAction implements Function0 {
    public final int kind;
    public final MutableState resultsState;
    public final MutableState errorState;

    public ResetStatesAction(MutableState resultsState, MutableState errorState, int kind) {
        this.kind = kind;
        this.resultsState = resultsState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        // Every kind value takes the same path: results is cleared first, then error, and Unit is
        // returned. Both MutableStates must be non-null, or setValue fails with a
        // NullPointerException.
        switch (kind) {
            case 0:
                this.resultsState.setValue(null);
                this.errorState.setValue(null);
                return Unit.INSTANCE;
            default:
                this.resultsState.setValue(null);
                this.errorState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
