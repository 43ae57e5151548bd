/*
 * Replays an ActionButtons.TextButton call each time it is invoked with a Composer. The call uses
 * a stored title, click action, modifier, TextStyle, PosterStyle, elevation and enabled flag.
 */
package app.ui.catalog;

import ui.Modifier;
import text.TextStyle;
import functions.UnitAction;
import functions.ContentLambda;
import runtime.Composer;
import runtime.ComposeFlags;
import base.Unit;

public final class PanelBlock implements ContentLambda {

    public final String title;
    public final UnitAction onClick;
    public final Modifier modifier;
    public final TextStyle icon;
    public final PosterStyle colors;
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

    public PanelBlock(String str, UnitAction function0, Modifier modifier, TextStyle str2, PosterStyle posterStyle, float elevation, boolean z3, int changedFlags2, int changedFlags3) {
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
