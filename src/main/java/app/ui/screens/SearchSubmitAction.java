/*
 * Submit action for a two-field form. It hides the keyboard and moves focus to a requester,
 * swallowing any focus failure. It then hands both fields to UiUtils.submitSignIn, but only when
 * both are filled.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import app.compose.clip.UiUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import app.auth.AppSession;

public final class SearchSubmitAction implements Function0 {
    public final SoftwareKeyboardController it;
    public final FocusRequester state;
    public final MutableState $term;
    public final MutableState $query;
    public final AppSession $player;
    public final MutableState $showResults;

    public SearchSubmitAction(SoftwareKeyboardController it, FocusRequester state, MutableState term, MutableState query, AppSession player, MutableState showResults) {
        this.it = it;
        this.state = state;
        this.$term = term;
        this.$query = query;
        this.$player = player;
        this.$showResults = showResults;
    }

    @Override
    public final Object invoke() {
        FocusRequester requester = this.state;
        SoftwareKeyboardController keyboard = this.it;
        // A null controller skips only the hiding step.
        if (keyboard != null) {
            keyboard.hide();
        }

        // A failed focus request is ignored.
        try {
            requester.requestFocus();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }

        MutableState term = this.$term;
        // Both values must be non-blank. Whitespace-only text, such as three spaces, counts as
        // blank, and then nothing is submitted, although the keyboard hiding and the focus request
        // have already happened.
        if (!StringsKt.isBlank((String) term.getValue())) {
            MutableState query = this.$query;
            if (!StringsKt.isBlank((String) query.getValue())) {
                // The keyboard controller is passed on even when it is null.
                UiUtils.submitSignIn(keyboard, this.$player, this.$showResults, term, query);
            }
        }

        return Unit.INSTANCE;
    }
}
