/*
 * Replays an ActionButtons.TextButton call each time it is invoked with a Composer. The call uses
 * a stored title, click action, modifier, TextStyle, PosterStyle, elevation and enabled flag.
 */
package app.ui.catalog;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;

public final class PanelBlock implements Function2 {

    public final String title;
    public final i4.a_2 onClick;
    public final Modifier modifier;
    public final ImageVector icon;
    public final ButtonStyle colors;
    public final float elevation;

    public final boolean enabled;
    public final int changedFlags;

    /**
     * A second flag word, passed to TextButton as its last argument exactly as given, without the
     * bit-0 update that changedFlags receives.
     */
    public final int changedFlags2;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags, so 0 becomes 1. The result goes
        // immediately after the composer.
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        ActionButtons.TextButton(title, onClick, modifier, icon, colors, elevation, enabled, composer, i3, changedFlags2);
        return Unit.INSTANCE;
    }

    public PanelBlock(String str, i4.a_2 function0, Modifier modifier, ImageVector str2, ButtonStyle posterStyle, float elevation, boolean z3, int changedFlags2, int changedFlags3) {
        this.title = str;
        this.onClick = function0;
        this.modifier = modifier;
        this.icon = str2;
        this.colors = posterStyle;
        this.elevation = elevation;
        this.enabled = z3;
        this.changedFlags = changedFlags2;
        this.changedFlags2 = changedFlags3;
    }
}
