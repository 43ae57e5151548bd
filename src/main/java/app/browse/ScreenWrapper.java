/*
 * Deferred call that runs NavigationItem again with the stored icon, label, selected flag, four
 * focus requesters, click callback, description and modifier. It passes on the composer it is
 * given, the changed flags with bit 0 set through P.d_2.b0, and defaults as they are.
 */
package app.browse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import Y.ShellScreens;

import kotlin.Unit;

public final class ScreenWrapper implements Function2 {

    public final androidx.compose.ui.graphics.vector.ImageVector icon;

    public final String label;

    public final boolean selected;

    public final androidx.compose.ui.focus.FocusRequester firstFocus;

    public final androidx.compose.ui.focus.FocusRequester secondFocus;

    public final Function0 onClick;

    public final androidx.compose.ui.focus.FocusRequester thirdFocus;

    public final androidx.compose.ui.focus.FocusRequester fourthFocus;

    public final String description;

    public final androidx.compose.ui.Modifier modifier;

    public final int changed;

    /**
     * defaults is passed on unchanged, while changed gets bit 0 set before use.
     */
    public final int defaults;

    public ScreenWrapper(androidx.compose.ui.graphics.vector.ImageVector icon, String label, boolean selected, androidx.compose.ui.focus.FocusRequester focusRequester, androidx.compose.ui.focus.FocusRequester focusRequester2, Function0 function0, androidx.compose.ui.focus.FocusRequester focusRequester3, androidx.compose.ui.focus.FocusRequester focusRequester4, String description, androidx.compose.ui.Modifier modifier, int changed, int defaults) {
        this.icon = icon;
        this.label = label;
        this.selected = selected;
        this.firstFocus = focusRequester;
        this.secondFocus = focusRequester2;
        this.onClick = function0;
        this.thirdFocus = focusRequester3;
        this.fourthFocus = focusRequester4;
        this.description = description;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        int flags = P.d_2.b0(this.changed | 1);
        ShellScreens.NavigationItem(this.icon, this.label, this.selected, this.firstFocus, this.secondFocus, (i4.a_2) this.onClick, this.thirdFocus, this.fourthFocus, this.description, this.modifier, (androidx.compose.runtime.Composer) obj, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
