/*
 * Deferred call that runs NavigationRail again with the stored tab, three focus requesters, label,
 * position, callbacks and modifier, using the composer it is given. The second argument only gets
 * a getClass null check. The stored changed flags get their lowest bit set and are then passed
 * through P.d_2.b0.
 */
package app.browse;

import i4.Function0;
import i4.Function1;
import i4.Function2;

import Y.CatalogScreens2;

import U3.Unit;

public final class ScreenRenderer implements Function2 {

    public final Tab tab;

    public final g0.o_2 firstFocus;

    public final g0.o_2 secondFocus;

    public final g0.o_2 thirdFocus;

    public final String label;

    public final int position;

    public final Function0 onAction;

    public final Function1 onSelect;

    public final b0.o_2 modifier;

    public final int changed;

    public ScreenRenderer(Tab tab, g0.o_2 focusRequester, g0.o_2 focusRequester2, g0.o_2 focusRequester3, String label, int position, Function0 function0, Function1 function1, b0.o_2 modifier, int changed) {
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
        CatalogScreens2.NavigationRail(this.tab, this.firstFocus, this.secondFocus, this.thirdFocus, this.label, this.position, this.onAction, this.onSelect, this.modifier, (P.p_2) obj, P.d_2.b0(this.changed | 1));
        return Unit.INSTANCE;
    }
}
