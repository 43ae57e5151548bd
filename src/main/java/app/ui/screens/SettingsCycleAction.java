/*
 * Serves as one click handler for several settings, picked by the kind number given at
 * construction. Most cases read the current value from the shared state holder and write the next
 * value through the session's settings store; one starts an update coroutine on the session scope
 * instead. Booleans are flipped, enums step to the next entry with wrap-around, and the live
 * format swaps between two values. The state holder's value type differs by kind, so a kind must
 * be paired with a state of the matching type or the casts fail.
 */
package app.ui.screens;

import app.auth.AppSession;
import app.auth.UpdateCheck;
import app.auth.UpdateDownload;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.tordanex.firetv.core.LiveFormat;
import tv.tordanex.firetv.core.ScreenFit;
import tv.tordanex.firetv.core.ShelfExpander;
import tv.tordanex.firetv.core.UpdatePhase;
import tv.tordanex.firetv.core.UpdateState;

public final class SettingsCycleAction implements Function0 {

    public final int kind;
    public final AppSession session;
    public final P.Y_2 state;

    public SettingsCycleAction(AppSession session, P.Y_2 state, int kind) {
        this.kind = kind;
        this.session = session;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        P.Y_2 mutableState = this.state;
        AppSession appSession = this.session;
        // The state is read only inside the chosen case, so a mismatch between kind and state type
        // shows up at click time, not at construction.
        switch (this.kind) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                appSession.pendingLinkState.g(null);
                break;
            case 1:
                boolean maxQuality = !((Boolean) mutableState.getValue()).booleanValue();
                appSession.settingsStore.setMaxQuality(maxQuality);
                break;
            case 2:
                // Cycle to the next expander, wrapping around
                c4.b_2 expanderEntries = (c4.b_2) ShelfExpander.getEntries();
                // Example: with three entries and the current value at index 2, (2 + 1) % 3 gives
                // 0, so the choice wraps back to the first entry.
                appSession.settingsStore.setShelfExpander((ShelfExpander) expanderEntries.get((expanderEntries.indexOf((ShelfExpander) mutableState.getValue()) + 1) % expanderEntries.k.length));
                break;
            case 3:
                UpdatePhase phase = ((UpdateState) mutableState.getValue()).getPhase();
                y4.c_2 scope = appSession.scope;
                // Ordinals 2 and 5 start a download, 4 does nothing, all others start a check
                switch (phase.ordinal()) {
                    case 2:
                    case 5:
                        A4.e_2 dispatcher = t4.I_2.a;
                        t4.A_2.t(scope, A4.d_2.m, null, new UpdateDownload(appSession, null), 2);
                        break;
                    case 4:
                        break;
                    default:
                        A4.e_2 dispatcher2 = t4.I_2.a;
                        t4.A_2.t(scope, A4.d_2.m, null, new UpdateCheck(appSession, null), 2);
                        break;
                }
                break;
            case 4:
                LiveFormat liveFormat = (LiveFormat) mutableState.getValue();
                LiveFormat liveFormat2 = LiveFormat.ADAPTIVE;
                // Only ADAPTIVE turns into DIRECT; DIRECT or any other format is set to ADAPTIVE.
                if (liveFormat == liveFormat2) {
                    liveFormat2 = LiveFormat.DIRECT;
                }
                appSession.settingsStore.setLiveFormat(liveFormat2);
                break;
            case 5:
                // Cycle to the next screen fit, wrapping around
                c4.b_2 fitEntries = (c4.b_2) ScreenFit.getEntries();
                // Same stepping as the expander case: the index after the current one, taken
                // modulo the entry count.
                appSession.settingsStore.setScreenFit((ScreenFit) fitEntries.get((fitEntries.indexOf((ScreenFit) mutableState.getValue()) + 1) % fitEntries.k.length));
                break;
            default:
                // Kind 6 and any other number not matched above land on this HDR enhance toggle.
                boolean hdrEnhance = !((Boolean) mutableState.getValue()).booleanValue();
                appSession.settingsStore.setHdrEnhance(hdrEnhance);
                break;
        }
        return unit;
    }
}
