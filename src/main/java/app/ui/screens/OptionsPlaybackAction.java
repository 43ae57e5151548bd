/*
 * Restart lambda that re-invokes CatalogAppScreens.MuteButton with the captured controls state,
 * modifier and changed mask. Both modes make the identical call, so mode only separates instances.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import Y.CatalogAppScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionsPlaybackAction implements Function2 {
    public final int mode;
    public final int $$changed;
    public final Modifier $modifier;
    public final PlayerControlsState $state;

    public OptionsPlaybackAction(PlayerControlsState state, Modifier modifier, int changed, int mode) {
        this.mode = mode;
        this.$state = state;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        // The composer cast and the ignored integer argument are handled once before the switch,
        // so both branches share them.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();

        switch (mode) {
            case 0:
                // The stored mask gets its low bit forced on and then passes through
                // updateChangedFlags before the call.
                CatalogAppScreens.MuteButton(this.$state, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                CatalogAppScreens.MuteButton(this.$state, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
