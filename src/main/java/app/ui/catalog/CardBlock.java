/*
 * Captures the arguments of an ActionButtons.FilledButton call and draws the button again each
 * time it is invoked with a Composer. The arguments are a text style, a label, a click action, a
 * modifier, an alpha and an enabled flag.
 */
package app.ui.catalog;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;

public final class CardBlock implements Function2 {

    public final ImageVector icon;
    public final String label;
    public final i4.a_2 onClick;
    public final Modifier modifier;
    public final float alpha;

    public final boolean enabled;
    public final int changedFlags;

    /**
     * Passed as FilledButton's final argument unchanged; only changedFlags goes through
     * updateChangedFlags.
     */
    public final int changedFlags2;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        ImageVector icon = this.icon;
        java.lang.String b3 = this.label;
        boolean enabled = this.enabled;
        int changedFlags2 = this.changedFlags2;
        // The arguments follow FilledButton's order, style first and then label and onClick. The
        // constructor takes them in the same order, so no values are reshuffled.
        ActionButtons.FilledButton(icon, b3, onClick, modifier, alpha, enabled, composer, i3, changedFlags2);
        return Unit.INSTANCE;
    }

    public CardBlock(ImageVector textStyle, java.lang.String str, i4.a_2 function0, Modifier modifier, float f3, boolean z3, int changedFlags2, int changedFlags3) {
        this.icon = textStyle;
        this.label = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.alpha = f3;
        this.enabled = z3;
        this.changedFlags = changedFlags2;
        this.changedFlags2 = changedFlags3;
    }
}
