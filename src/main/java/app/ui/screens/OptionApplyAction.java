/*
 * Adapts an option row call to a two-argument function: each invoke casts its first argument to
 * P.p_2 and passes it, with the stored owner and option, to ShortcutKeys.OptionRow.
 */
package app.ui.screens;

import app.compose.clip.ShortcutKeys;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionApplyAction implements Function2 {

    public final b0.e_2 owner;
    public final X.a_2 option;
    public final int changedFlags;
    public final int defaultFlags;

    public OptionApplyAction(b0.e_2 owner, X.a_2 option, int changedFlags, int defaultFlags) {
        this.owner = owner;
        this.option = option;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        ((Number) obj2).intValue();
        // changedFlags is passed with its lowest bit set, for example 2 becomes 3; the Number
        // second argument is not used.
        ShortcutKeys.OptionRow(this.owner, this.option, composer, P.d_2.b0(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
