/*
 * Two-argument callback that forwards stored arguments to one of two renderers: kind 0 draws a
 * home row through HomeRow.renderRow, and any other kind draws a button through
 * BrowseComposables.ActionButton. The four Object slots are cast according to kind, so a
 * mismatched kind fails with ClassCastException.
 */
package app.artwork;

import app.ui.screens.BrowseComposables;
import kotlin.Unit;

public final class ScreenLambda implements i4.e_2 {

    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final int changed;
    public final int index;

    public ScreenLambda(Object primary, Object secondary, Object tertiary, Object quaternary, int changed, int index, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).intValue();
                // Both branches pass the stored changed value with its low bit set through
                // P.d_2.b0, and index is passed separately as the last argument.
                int updated = P.d_2.b0(changed | 1);
                PlaybackTracks playerHolder = (PlaybackTracks) primary;
                PagingState pagingState = (PagingState) secondary;
                SeekBarState seekBarState = (SeekBarState) tertiary;
                RailMetrics tabState = (RailMetrics) quaternary;
                int rowIndex = index;
                HomeRow.renderRow(playerHolder, pagingState, seekBarState, tabState, composer, updated, rowIndex);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) o;
                ((Integer) o1).intValue();
                int updated2 = P.d_2.b0(changed | 1);
                String label = (String) primary;
                androidx.compose.ui.graphics.vector.ImageVector focusRequester = (androidx.compose.ui.graphics.vector.ImageVector) secondary;
                // For buttons the slot order differs from the call order: tertiary holds the
                // action and quaternary the modifier.
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) quaternary;
                int buttonIndex = index;
                BrowseComposables.ActionButton(label, focusRequester, (i4.a_2) tertiary, modifier, composerImpl, updated2, buttonIndex);
                return Unit.INSTANCE;
        }
    }
}
