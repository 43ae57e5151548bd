/*
 * Draws a two-string, font-sized element in one of two ways, chosen by which constructor built it:
 * mode 0 calls Tab.draw, and mode 1 calls CardComponents.renderShelfHeader. Both calls take the
 * font size, the updated flags, the padding value, the composer, the label and the subtitle, in
 * that order.
 */
package app.ui.catalog;

import app.artwork.CardComponents;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonBlock implements Function2 {

    public final int mode;

    public final String label;
    public final java.lang.String subtitle;
    public final float fontSize;

    public final int changedFlags;

    /**
     * Filled from the constructor's last int and passed on untouched as the third argument of the
     * drawing call.
     */
    public final int padding;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        switch (i3) {
            case 0:
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Mode 0 and any unexpected mode value draw a tab with changedFlags after its
                // bit-0 update.
                int i4 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                java.lang.String b3 = this.subtitle;
                int i5 = this.padding;
                java.lang.String b4 = this.label;
                Tab.draw(fontSize, i4, i5, composer, b4, b3);
                return Unit.INSTANCE;

            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i6 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                CardComponents.renderShelfHeader(this.fontSize, i6, this.padding, composer2, label, subtitle);
                return Unit.INSTANCE;
        }
    }

    /**
     * A float in second place selects this constructor and mode 0. The other constructor, with the
     * float third, gives mode 1, so two strings followed by a float build a shelf header rather
     * than a tab.
     */
    public ButtonBlock(java.lang.String str, float f3, java.lang.String str2, int changedFlags2, int changedFlags3) {
        this.mode = 0;
        this.label = str;
        this.fontSize = f3;
        this.subtitle = str2;
        this.changedFlags = changedFlags2;
        this.padding = changedFlags3;
    }

    public ButtonBlock(java.lang.String str, java.lang.String str2, float f3, int changedFlags2, int changedFlags3) {
        this.mode = 1;
        this.label = str;
        this.subtitle = str2;
        this.fontSize = f3;
        this.changedFlags = changedFlags2;
        this.padding = changedFlags3;
    }
}
