/*
 * Two-argument callback that draws one item row by passing its stored index, paging state, seek
 * bar state, tab state, modifier, consumer and extra state to CarouselItems.ItemRow; kind 0 and
 * every other kind make the same call.
 */
package app.artwork;

import kotlin.Unit;

public final class ItemRowLambda implements i4.e_2 {

    public final int index;
    public final PagingState pagingState;
    public final SeekBarState seekBarState;
    public final RailMetrics tabState;
    public final androidx.compose.ui.Modifier modifier;
    public final i4.c_2 consumer;
    public final androidx.compose.runtime.internal.ComposableLambda extraState;
    public final int changed;
    public final int kind;

    public ItemRowLambda(int index, PagingState pagingState, SeekBarState seekBarState, RailMetrics tabState, androidx.compose.ui.Modifier modifier, i4.c_2 consumer, androidx.compose.runtime.internal.ComposableLambda extraState, int changed, int kind) {
        this.index = index;
        this.pagingState = pagingState;
        this.seekBarState = seekBarState;
        this.tabState = tabState;
        this.modifier = modifier;
        this.consumer = consumer;
        this.extraState = extraState;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
                ((Integer) o2).intValue();
                // The flags are the stored changed value with its low bit forced on, passed
                // through P.d_2.b0; for changed 6 the value given is 7.
                int updated = P.d_2.b0(changed | 1);
                SeekBarState seekBarState = this.seekBarState;
                RailMetrics tabState = this.tabState;
                androidx.compose.runtime.internal.ComposableLambda extraState = this.extraState;
                CarouselItems.ItemRow(index, pagingState, seekBarState, tabState, modifier, consumer, extraState, composer, updated);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) o1;
                ((Integer) o2).intValue();
                int updated2 = P.d_2.b0(changed | 1);
                SeekBarState seekBarState2 = this.seekBarState;
                RailMetrics tabState2 = this.tabState;
                androidx.compose.runtime.internal.ComposableLambda extraState2 = this.extraState;
                CarouselItems.ItemRow(index, pagingState, seekBarState2, tabState2, modifier, consumer, extraState2, composerImpl, updated2);
                return Unit.INSTANCE;
        }
    }
}
