/*
 * Deferred call that runs NavigationItem again with the stored icon, label, selected flag, four
 * focus requesters, click callback, description and modifier. It passes on the composer it is
 * given, the changed flags with bit 0 set through P.d_2.b0, and defaults as they are.
 */
package app.browse;

import i4.Function0;
import i4.Function2;

import Y.CatalogScreens2;

import U3.Unit;

public final class ScreenWrapper implements Function2 {

    public final o0.f_2 icon;

    public final String label;

    public final boolean selected;

    public final g0.o_2 firstFocus;

    public final g0.o_2 secondFocus;

    public final Function0 onClick;

    public final g0.o_2 thirdFocus;

    public final g0.o_2 fourthFocus;

    public final String description;

    public final b0.o_2 modifier;

    public final int changed;

    /**
     * defaults is passed on unchanged, while changed gets bit 0 set before use.
     */
    public final int defaults;

    public ScreenWrapper(o0.f_2 icon, String label, boolean selected, g0.o_2 focusRequester, g0.o_2 focusRequester2, Function0 function0, g0.o_2 focusRequester3, g0.o_2 focusRequester4, String description, b0.o_2 modifier, int changed, int defaults) {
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
        CatalogScreens2.NavigationItem(this.icon, this.label, this.selected, this.firstFocus, this.secondFocus, this.onClick, this.thirdFocus, this.fourthFocus, this.description, this.modifier, (P.p_2) obj, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
