/*
 * Computes a range of indices spanning the current page and the seek bar position, widened around
 * the selected index when enabled holds true. Every bound is passed through X4.z_2.A with limits 0
 * and lastIndex.
 */
package app.artwork;

public final class VisibleRangeCalculator implements i4.a_2 {
    public final SeekBarState seekBarState;
    public final PagingState pagingState;
    public final int lastIndex;
    public final androidx.compose.runtime.MutableIntState indexState;
    public final androidx.compose.runtime.MutableState enabled;

    public VisibleRangeCalculator(SeekBarState seekBarState, PagingState pagingState, int lastIndex, androidx.compose.runtime.MutableIntState indexState, androidx.compose.runtime.MutableState enabled) {
        this.seekBarState = seekBarState;
        this.pagingState = pagingState;
        this.lastIndex = lastIndex;
        this.indexState = indexState;
        this.enabled = enabled;
    }

    @Override
    public final Object a() {
        float position = this.seekBarState.positionState.getFloatValue();
        int currentPage = this.pagingState.currentPage();
        double positionValue = position;
        int currentIndex = this.indexState.getIntValue();
        boolean result = (Boolean) this.enabled.getValue();

        // A negative lastIndex means there are no indices, so n4.d_2.n is returned; all the state
        // reads above still happen before this check.
        if (this.lastIndex < 0) {
            return kotlin.ranges.IntRange.Companion.getEMPTY();
        }
        int page = kotlin.ranges.RangesKt.coerceIn(currentPage, 0, this.lastIndex);
        int floorIndex = kotlin.ranges.RangesKt.coerceIn((int) (float) Math.floor(positionValue), 0, this.lastIndex);
        int ceilIndex = kotlin.ranges.RangesKt.coerceIn((int) (float) Math.ceil(positionValue), 0, this.lastIndex);
        int selectedIndex = kotlin.ranges.RangesKt.coerceIn(currentIndex, 0, this.lastIndex);

        // Span from the current page to the position; widen around the selection when enabled.
        int start = Math.min(page, floorIndex);
        int end = Math.max(page, ceilIndex);

        // Example with all values inside 0..lastIndex: page 3 and position 4.4 give floor 4 and
        // ceil 5, so the span is 3..5; with the selection at 7 it widens to 3..8.
        if (result) {
            start = Math.min(start, selectedIndex - 1);
            end = Math.max(end, selectedIndex + 1);
        }

        start = kotlin.ranges.RangesKt.coerceIn(start, 0, this.lastIndex);
        end = kotlin.ranges.RangesKt.coerceIn(end, 0, this.lastIndex);
        return new kotlin.ranges.IntRange(start, end);
    }
}
