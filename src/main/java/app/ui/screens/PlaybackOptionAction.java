/*
 * Adapts SetupScreen.SplashScreen to a two-argument function. invoke passes the stored index with
 * its lowest bit set, for example 4 becomes 5, and the first argument cast to P.p_2; the Number
 * second argument is not used.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaybackOptionAction implements Function2 {

    public final int index;

    public PlaybackOptionAction(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        SetupScreen.SplashScreen(P.d_2.b0(this.index | 1), (androidx.compose.runtime.Composer) obj);
        return Unit.INSTANCE;
    }
}
