/*
 * Restarts the SetupScreen.SplashRing composable with the kind and changed mask captured at
 * construction. The runtime calls invoke with a composer and an integer, and the integer is
 * ignored.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final int $changed;
    public final int $kind;

    public ComposableInvoker(int kind, int changed) {
        this.$kind = kind;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The stored mask gets its low bit forced on and then goes through updateChangedFlags
        // before it is passed to SplashRing.
        SetupScreen.SplashRing(this.$kind, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
