/*
 * Draws one piece of text-like content, choosing the drawing function by mode: Labels.drawText,
 * the search header, the search label, or a search navigation entry. Every branch passes the
 * stored font size, modifier and content, together with the composer and changedFlags after its
 * bit-0 update.
 */
package app.ui.catalog;

import androidx.compose.ui.Modifier;
import app.ui.screens.SearchComponents;
import app.ui.screens.SearchNavState;
import labels.Labels;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;

public final class TextBlock implements Function2 {

    public final int mode;

    /**
     * Holds a java.lang.String for modes 0 to 2 and a SearchNavState for any other mode. invoke
     * casts it to match, so a wrong type fails only when the block is invoked, not when it is
     * built.
     */
    public final Object text;
    public final float fontSize;
    public final Modifier modifier;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i3) {
            case 0: {
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                Modifier modifier = this.modifier;
                // The argument order differs from drawNavEntry: here the font size and flags come
                // first and the text comes last.
                Labels.drawText(this.fontSize, i5, composer, modifier, (java.lang.String) text);
                return Unit.INSTANCE;
            }
            case 1:
                int i6 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                SearchComponents.drawHeader(this.fontSize, i6, composer, this.modifier, (java.lang.String) text);
                return Unit.INSTANCE;
            case 2:
                int i7 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                SearchComponents.drawLabel(this.fontSize, i7, composer, this.modifier, (java.lang.String) text);
                return Unit.INSTANCE;

            // Every mode other than 0, 1 and 2 lands here, for example 3 or -1, and the text is
            // treated as a SearchNavState.
            default: {
                int i4 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                float fontSize = this.fontSize;
                Modifier modifier = this.modifier;
                SearchComponents.drawNavEntry((SearchNavState) text, fontSize, modifier, composer, i4);
                return Unit.INSTANCE;
            }

        }
    }

    public TextBlock(Object obj, float f3, Modifier modifier, int changedFlags2, int mode) {
        this.mode = mode;
        this.text = obj;
        this.fontSize = f3;
        this.modifier = modifier;
        this.changedFlags = changedFlags2;
    }

    /**
     * A shortcut that always builds mode 0. It takes the modifier before fontSize, unlike the
     * general constructor.
     */
    public TextBlock(java.lang.String str, Modifier modifier, float fontSize, int changedFlags) {
        mode = 0;
        text = str;
        this.modifier = modifier;
        this.fontSize = fontSize;
        this.changedFlags = changedFlags;
    }
}
