/*
 * Deferred call that runs NavigationRail again with the stored tab, three focus requesters, label,
 * position, callbacks and modifier, using the composer it is given. The second argument only gets
 * a getClass null check. The stored changed flags get their lowest bit set and are then passed
 * through P.d_2.b0.
 */
package app.browse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import Y.ShellScreens;

import kotlin.Unit;

public final class ScreenRenderer implements Function2 {

    public final Tab tab;

    public final androidx.compose.ui.focus.FocusRequester firstFocus;

    public final androidx.compose.ui.focus.FocusRequester secondFocus;

    public final androidx.compose.ui.focus.FocusRequester thirdFocus;

    public final String label;

    public final int position;

    public final Function0 onAction;

    public final Function1 onSelect;

    public final androidx.compose.ui.Modifier modifier;

    public final int changed;

    public ScreenRenderer(Tab tab, androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.ui.focus.FocusRequester focusRequester2, androidx.compose.ui.focus.FocusRequester focusRequester3, String label, int position, Function0 function0, Function1 function1, androidx.compose.ui.Modifier modifier, int changed) {
        this.tab = tab;
        this.firstFocus = focusRequester;
        this.secondFocus = focusRequester2;
        this.thirdFocus = focusRequester3;
        this.label = label;
        this.position = position;
        this.onAction = function0;
        this.onSelect = function1;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Setting bit 0 with changed | 1 turns an input of 4 into 5 before b0 receives it.
        ShellScreens.NavigationRail(this.tab, this.firstFocus, this.secondFocus, this.thirdFocus, this.label, this.position, (i4.a_2) this.onAction, (i4.c_2) this.onSelect, this.modifier, (androidx.compose.runtime.Composer) obj, P.d_2.b0(this.changed | 1));
        return Unit.INSTANCE;
    }
}
