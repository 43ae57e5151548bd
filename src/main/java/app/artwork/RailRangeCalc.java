/*
 * Builds a window of rail item indices as an IntRangeSpec with step 1. It starts from three
 * positions: the PagingState's current page, the floored SeekBarState position and the
 * IntProvider's value. Each position is bounded by 0 and count through clampInt, and so are the
 * window's ends. The constructor decides the formula: the one taking measure before padding sets
 * classId 1, which takes the default branch, and the other sets classId 0. A negative count yields
 * IntRangeSpec.EMPTY.
 */
package app.artwork;

import app.compose.clip.UiUtils;
import app.functions.UnitAction;
import androidx.compose.runtime.IntState;

public final class RailRangeCalc implements UnitAction {
    public final int classId;
    public final PagingState focus;
    public final int count;
    public final SeekBarState scroll;
    public final int padding;
    public final IntState measure;

    public RailRangeCalc(PagingState focus, int count, SeekBarState scroll, IntState measure, int padding) {
        this.classId = 1;
        this.focus = focus;
        this.count = count;
        this.scroll = scroll;
        this.measure = measure;
        this.padding = padding;
    }

    public RailRangeCalc(PagingState focus, int count, SeekBarState scroll, int padding, IntState measure) {
        this.classId = 0;
        this.focus = focus;
        this.count = count;
        this.scroll = scroll;
        this.padding = padding;
        this.measure = measure;
    }

    @Override
    public final Object run() {
        if (this.count < 0) {
            return kotlin.ranges.IntRange.Companion.getEMPTY();
        }
        switch (this.classId) {
            default: {
                int focused = this.focus.currentPage();
                int count = this.count;
                focused = UiUtils.clampInt(focused, 0, count);
                // Flooring before the int cast makes a partly moved position count as the item it
                // started from: 3.7 gives 3, and -0.5 gives -1 before clamping.
                int scrolled = (int) (float) Math.floor(this.scroll.positionState.getFloatValue());
                scrolled = UiUtils.clampInt(scrolled, 0, count);
                int measured = this.measure.getIntValue();
                measured = UiUtils.clampInt(measured, 0, count);
                kotlin.ranges.IntRange range;
                if (count < 0) {
                    range = kotlin.ranges.IntRange.Companion.getEMPTY();
                } else {
                    // The window spans from the lowest of the three positions to the highest plus
                    // padding plus 1. With focused 4, scrolled 3, measured 5, padding 2 and count
                    // 20, start is 3 and end is 5 + 2 + 1 = 8.
                    int start = Math.min(focused, Math.min(scrolled, measured));
                    int end = Math.max(focused, Math.max(scrolled, measured)) + this.padding + 1;
                    range = new kotlin.ranges.IntRange(UiUtils.clampInt(start, 0, count), UiUtils.clampInt(end, 0, count));
                }

                return range;
            }
            case 0: {
                int focused = this.focus.currentPage();
                int count = this.count;
                focused = UiUtils.clampInt(focused, 0, count);
                int scrolled = (int) (float) Math.floor(this.scroll.positionState.getFloatValue());
                scrolled = UiUtils.clampInt(scrolled, 0, count);
                int measured = this.measure.getIntValue();
                measured = UiUtils.clampInt(measured, 0, count);
                kotlin.ranges.IntRange range;
                if (count < 0) {
                    range = kotlin.ranges.IntRange.Companion.getEMPTY();
                } else {
                    // Reaches one item behind focus and scroll and two behind the measured value.
                    // With focused 4, scrolled 3 and measured 5, start is min(3, 2, 3) = 2.
                    int start = Math.min(focused - 1, Math.min(scrolled - 1, measured - 2));
                    int padding = this.padding;
                    // The measured value gets one extra item past padding. With padding 2 and the
                    // same positions, end is max(6, 5, 8) = 8.
                    int end = Math.max(focused + padding, Math.max(scrolled + padding, measured + padding + 1));
                    // Near the end, pull the start back so the window keeps its width.
                    if (end >= count) {
                        // Worked case: count 10, padding 2, start 8, end 10; since 10 >= 10, start
                        // drops to min(8, 7) = 7.
                        start = Math.min(start, count - padding - 1);
                    }

                    range = new kotlin.ranges.IntRange(UiUtils.clampInt(start, 0, count), UiUtils.clampInt(end, 0, count));
                }

                return range;
            }
        }
    }
}
