/*
 * One class restarts two different composables: the first constructor replays CatalogScreen, and
 * the second always builds a mode 2 object for showActionCard. The untyped fields first, second,
 * payload and onLongClick change meaning with the mode and are cast back in invoke, so the
 * constructor used and the mode must agree.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import app.auth.AppSession;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.tordanex.firetv.core.CatalogKind;
import Y.CatalogScreens;

// Restart lambda for BrowseScreenKt.CatalogScreen (modes 0 and 1) and CatalogScreens.showActionCard (mode 2).
public final class ActionLambda implements Function2 {
    public final int mode;
    /**
     * In modes 0 and 1, first and second hold the AppSession and CatalogKind, and payload holds
     * the item-click Function1. In mode 2 they hold two strings and a FocusRequester.
     */
    public final Object first;
    public final Object second;
    public final String text;
    public final Object payload;
    public final Function onLongClick;
    public final Function0 onDismiss;
    public final int changed;

    /**
     * Passing 2 here would store a session where mode 2 expects a String, and invoke would then
     * fail with a ClassCastException. Only 0 and 1 fit this constructor.
     */
    public ActionLambda(AppSession session, CatalogKind kind, String text, Function1 onItemClick, Function1 onItemLongClick, Function0 onDismiss, int changed, int mode) {
        this.mode = mode;
        this.first = session;
        this.second = kind;
        this.text = text;
        this.payload = onItemClick;
        this.onLongClick = onItemLongClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        // Modes 0 and 1 make the same call. Any mode other than 0 or 1 takes the showActionCard
        // branch.
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerObj;
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String text = this.text;
                Function1 onLongClick = (Function1) this.onLongClick;
                Function0 onDismiss = this.onDismiss;
                BrowseScreenKt.CatalogScreen((AppSession) first, (CatalogKind) second, text, (Function1) payload, onLongClick, onDismiss, composer, c);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String text = this.text;
                Function1 onLongClick = (Function1) this.onLongClick;
                Function0 onDismiss = this.onDismiss;
                BrowseScreenKt.CatalogScreen((AppSession) first, (CatalogKind) second, text, (Function1) payload, onLongClick, onDismiss, composer, c);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                int c = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // onDismiss is passed before onLongClick here, and onLongClick must hold a
                // Function0, which the second constructor guarantees.
                CatalogScreens.showActionCard(this.text, (String) first, (String) second, (FocusRequester) payload, this.onDismiss, (Function0) this.onLongClick, composer, c);
                return Unit.INSTANCE;
            }
        }
    }

    public ActionLambda(String text, String first, String second, FocusRequester payload, Function0 onDismiss, Function0 onLongClick, int changed) {
        this.mode = 2;
        this.text = text;
        this.first = first;
        this.second = second;
        this.payload = payload;
        this.onDismiss = onDismiss;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }
}
