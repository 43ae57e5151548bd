/*
 * Action that reports one fixed choice to a StateSetter, chosen by mode. Mode 0 sends
 * ScrobbleNone, modes 1 and 2 send a ScrobbleDevice for TRAKT or SIMKL, and mode 3 sends
 * ScrobbleCancel.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tv.tordanex.firetv.core.ScrobbleProvider;

public final class ScrobbleSelector implements Function0 {
    public final int mode;
    public final Function1 callback;

    public ScrobbleSelector(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(ScrobbleNone.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                // A new ScrobbleDevice is created on every run, while the other choices reuse a
                // single instance.
                this.callback.invoke(new ScrobbleDevice(ScrobbleProvider.TRAKT));
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(new ScrobbleDevice(ScrobbleProvider.SIMKL));
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(ScrobbleCancel.INSTANCE);
                return Unit.INSTANCE;
            // Mode 4, and any value outside 0 to 3, sends ScrobbleReset.
            default:
                this.callback.invoke(ScrobbleReset.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
