/*
 * Computes an index window as an IntRangeSpec with step 1. It combines four positions, each
 * bounded by 0 and count: the ScreenState settings count, the floored zoom position and two
 * IntProvider values. A negative count yields IntRangeSpec.EMPTY before any state is read.
 */
package app.artwork;

import app.compose.clip.UiUtils;
import app.functions.UnitAction;
import androidx.compose.runtime.IntState;

public final class RailBoundsCalc implements UnitAction {
    public final int count;
    public final ScreenState state;
    public final IntState first;
    public final IntState second;

    public RailBoundsCalc(int count, ScreenState state, IntState first, IntState second) {
        this.count = count;
        this.state = state;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object run() {
        int count = this.count;
        kotlin.ranges.IntRange range;
        if (count < 0) {
            range = kotlin.ranges.IntRange.Companion.getEMPTY();
        } else {
            ScreenState state = this.state;
            int settingsCount = state.getSettings().count;
            settingsCount = UiUtils.clampInt(settingsCount, 0, count);
            // Flooring keeps a partly zoomed position on its lower item: 2.9 gives 2.
            int zoomed = (int) (float) Math.floor(state.zoom.positionState.getFloatValue());
            zoomed = UiUtils.clampInt(zoomed, 0, count);
            int firstValue = this.first.getIntValue();
            firstValue = UiUtils.clampInt(firstValue, 0, count);
            int secondValue = this.second.getIntValue();
            secondValue = UiUtils.clampInt(secondValue, 0, count);
            if (count < 0) {
                range = kotlin.ranges.IntRange.Companion.getEMPTY();
            } else {
                // Example: settings 2, zoom 4, first 6, second 5 and count 10. The start is
                // min(min(2, 4), min(6, 5) - 1) = min(2, 4) = 2.
                int start = Math.min(Math.min(settingsCount, zoomed), Math.min(firstValue, secondValue) - 1);
                // With the same values, end is max(4 + 2, 6 + 3) = 9, so the providers reach one
                // item further past their position than settings and zoom do.
                int end = Math.max(Math.max(settingsCount, zoomed) + 2, Math.max(firstValue, secondValue) + 3);
                end = UiUtils.clampInt(end, 0, count);
                range = new kotlin.ranges.IntRange(UiUtils.clampInt(start, 0, count), end);
            }
        }

        return range;
    }
}
