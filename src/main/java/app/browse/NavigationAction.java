/*
 * Callback that passes a fixed tab to onSelect: kind 0 selects SETTINGS and any other kind selects
 * SEARCH.
 */
package app.browse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NavigationAction implements i4.a_2 {

    public final Function1 onSelect;

    public final int kind;

    public NavigationAction(int kind, Function1 function1) {
        this.kind = kind;
        this.onSelect = function1;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.onSelect.invoke(Tab.SETTINGS);
                return Unit.INSTANCE;
            // Every kind other than 0, not just 1, ends up here.
            default:
                this.onSelect.invoke(Tab.SEARCH);
                return Unit.INSTANCE;
        }
    }
}
