/*
 * Stores the inputs of a ShortcutKeys.progressRow call and repeats that call whenever it is
 * invoked with a Composer. The inputs are a title, a subtitle, a modifier, an enabled flag,
 * progress and max values, and start and end longs. The mode field chooses between two switch
 * branches.
 */
package app.ui.catalog;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import app.compose.clip.ShortcutKeys;

public final class ProgressBlock implements Function2 {

    public final int mode;

    public final java.lang.String title;
    public final java.lang.String subtitle;
    public final Modifier modifier;
    public final boolean enabled;
    public final float progress;
    public final float max;
    public final long start;

    public final long end;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Mode 0, default and mode 1 all reach progressRow with identical arguments, so the mode
        // value does not change what is drawn.
        switch (i3) {

            case 0:
            default:
                int i4 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                Modifier modifier = this.modifier;
                long start = this.start;
                long end = this.end;
                ShortcutKeys.progressRow(title, subtitle, modifier, enabled, progress, max, start, end, composer, i4);
                return Unit.INSTANCE;
            case 1:
                int i5 = ComposeFlags.updateChangedFlags(changedFlags | 1);
                long start2 = this.start;
                long end2 = this.end;
                ShortcutKeys.progressRow(title, subtitle, this.modifier, enabled, progress, max, start2, end2, composer, i5);
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameters arrive in progressRow's own order, with changedFlags and mode last. Only
     * changedFlags is forwarded, after its bit-0 update.
     */
    public ProgressBlock(java.lang.String str, java.lang.String str2, Modifier modifier, boolean z3, float progress, float max, long start, long end, int changedFlags, int mode) {
        this.mode = mode;
        this.title = str;
        this.subtitle = str2;
        this.modifier = modifier;
        this.enabled = z3;
        this.progress = progress;
        this.max = max;
        this.start = start;
        this.end = end;
        this.changedFlags = changedFlags;
    }
}
