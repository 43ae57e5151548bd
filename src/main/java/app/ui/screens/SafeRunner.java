/*
 * Focus action that asks a FocusRequester for focus and swallows any failure. All four branches,
 * for modes 0, 1 and 2 and any other value, run identical steps, so mode only distinguishes
 * instances.
 */
package app.ui.screens;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SafeRunner implements Function0 {
    public final int mode;
    public final FocusRequester $onJob;

    public SafeRunner(FocusRequester onJob, int mode) {
        this.mode = mode;
        this.$onJob = onJob;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                FocusRequester requester = this.$onJob;

                // A failed focus request is ignored.
                try {
                    // A null requester throws inside the try too, so it is swallowed like any
                    // other failure.
                    requester.requestFocus();
                } catch (Throwable e) {
                    // The wrapper returned by createFailure is discarded, and invoke returns Unit
                    // either way.
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                FocusRequester requester = this.$onJob;

                try {
                    requester.requestFocus();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                FocusRequester requester = this.$onJob;

                try {
                    requester.requestFocus();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
            // Modes 3 and above, and negative modes, land here.
            default: {
                FocusRequester requester = this.$onJob;

                try {
                    requester.requestFocus();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
