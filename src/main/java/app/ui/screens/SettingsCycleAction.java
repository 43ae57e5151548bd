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
    public final androidx.compose.runtime.State state;

    public SettingsCycleAction(AppSession session, androidx.compose.runtime.State state, int kind) {
        this.kind = kind;
        this.session = session;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.State mutableState = this.state;
        AppSession appSession = this.session;
        // The state is read only inside the chosen case, so a mismatch between kind and state type
        // shows up at click time, not at construction.
        switch (this.kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) mutableState).setValue(Boolean.FALSE);
                appSession.get_pendingLink$firetv().setValue(null);
                break;
            case 1:
                boolean maxQuality = !((Boolean) mutableState.getValue()).booleanValue();
                appSession.getSettingsStore$firetv().setMaxQuality(maxQuality);
                break;
            case 2:
                // Cycle to the next expander, wrapping around
                kotlin.enums.EnumEntries expanderEntries = ShelfExpander.getEntries();
                // Example: with three entries and the current value at index 2, (2 + 1) % 3 gives
                // 0, so the choice wraps back to the first entry.
                appSession.getSettingsStore$firetv().setShelfExpander((ShelfExpander) expanderEntries.get((expanderEntries.indexOf((ShelfExpander) mutableState.getValue()) + 1) % expanderEntries.size()));
                break;
            case 3:
                UpdatePhase phase = ((UpdateState) mutableState.getValue()).getPhase();
                kotlinx.coroutines.CoroutineScope scope = appSession.getScope$firetv();
                // Ordinals 2 and 5 start a download, 4 does nothing, all others start a check
                switch (phase.ordinal()) {
                    case 2:
                    case 5:
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new UpdateDownload(appSession).run(c));
                        break;
                    case 4:
                        break;
                    default:
                        kotlinx.coroutines.CoroutineDispatcher dispatcher2 = kotlinx.coroutines.Dispatchers.getDefault();
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new UpdateCheck(appSession).run(c));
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
                appSession.getSettingsStore$firetv().setLiveFormat(liveFormat2);
                break;
            case 5:
                // Cycle to the next screen fit, wrapping around
                kotlin.enums.EnumEntries fitEntries = ScreenFit.getEntries();
                // Same stepping as the expander case: the index after the current one, taken
                // modulo the entry count.
                appSession.getSettingsStore$firetv().setScreenFit((ScreenFit) fitEntries.get((fitEntries.indexOf((ScreenFit) mutableState.getValue()) + 1) % fitEntries.size()));
                break;
            default:
                // Kind 6 and any other number not matched above land on this HDR enhance toggle.
                boolean hdrEnhance = !((Boolean) mutableState.getValue()).booleanValue();
                appSession.getSettingsStore$firetv().setHdrEnhance(hdrEnhance);
                break;
        }
        return unit;
    }
}
