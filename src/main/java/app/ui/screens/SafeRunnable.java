/*
 * Hides the software keyboard when a controller is present, then moves focus to a requester and
 * swallows any failure of that request. Both modes run exactly the same steps, so the mode value
 * changes nothing observable.
 */
package app.ui.screens;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SafeRunnable implements Function0 {
    public final int mode;
    public final SoftwareKeyboardController cleanup;
    public final FocusRequester action;

    public SafeRunnable(SoftwareKeyboardController cleanup, FocusRequester action, int mode) {
        this.mode = mode;
        this.cleanup = cleanup;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                FocusRequester action = this.action;
                SoftwareKeyboardController cleanup = this.cleanup;
                // A null controller only skips the hiding step, and focus is still requested.
                if (cleanup != null) {
                    cleanup.hide();
                }

                // A failed focus request is ignored.
                try {
                    // The call sits inside the try, so a null requester also ends in the catch
                    // instead of escaping.
                    action.requestFocus();
                } catch (Throwable e) {
                    // createFailure only wraps the throwable in a result value, and that value is
                    // discarded, so invoke always returns Unit.
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
            // Any mode other than 0 lands here and repeats the case-0 steps exactly.
            default: {
                FocusRequester action = this.action;
                SoftwareKeyboardController cleanup = this.cleanup;
                if (cleanup != null) {
                    cleanup.hide();
                }

                try {
                    action.requestFocus();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
