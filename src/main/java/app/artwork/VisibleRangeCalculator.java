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
    public final P.c0_2 indexState;
    public final P.Y_2 enabled;

    public VisibleRangeCalculator(SeekBarState seekBarState, PagingState pagingState, int lastIndex, P.c0_2 indexState, P.Y_2 enabled) {
        this.seekBarState = seekBarState;
        this.pagingState = pagingState;
        this.lastIndex = lastIndex;
        this.indexState = indexState;
        this.enabled = enabled;
    }

    @Override
    public final Object a() {
        float position = this.seekBarState.positionState.j();
        int page = X4.z_2.A(this.pagingState.currentPage(), 0, this.lastIndex);
        double positionValue = position;
        int floorIndex = X4.z_2.A((int) (float) Math.floor(positionValue), 0, this.lastIndex);
        int ceilIndex = X4.z_2.A((int) (float) Math.ceil(positionValue), 0, this.lastIndex);
        int selectedIndex = X4.z_2.A(this.indexState.j(), 0, this.lastIndex);
        boolean result = (Boolean) this.enabled.getValue();

        // A negative lastIndex means there are no indices, so n4.d_2.n is returned; all the state
        // reads above still happen before this check.
        if (this.lastIndex < 0) {
            return n4.d_2.n;
        }

        // Span from the current page to the position; widen around the selection when enabled.
        int start = Math.min(page, floorIndex);
        int end = Math.max(page, ceilIndex);

        // Example with all values inside 0..lastIndex: page 3 and position 4.4 give floor 4 and
        // ceil 5, so the span is 3..5; with the selection at 7 it widens to 3..8.
        if (result) {
            start = Math.min(start, selectedIndex - 1);
            end = Math.max(end, selectedIndex + 1);
        }

        start = X4.z_2.A(start, 0, this.lastIndex);
        end = X4.z_2.A(end, 0, this.lastIndex);
        return new n4.d_2(start, end, 1);
    }
}
