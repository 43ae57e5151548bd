/*
 * Two-argument callback that carries the arguments of one of two screen renderers. Kinds 0 and 1
 * forward a card row to HomeScreenKt.cardRow, and kind 2, set only by the second constructor,
 * forwards to SearchComponents.drawSearchScreen. The Object fields let both argument sets share
 * storage, so what each field means depends on kind, and every read casts it back.
 */
package app.artwork;

import app.auth.AppSession;
import app.compose.clip.HomePartsKt;
import app.ui.screens.SearchComponents;

import tv.tordanex.firetv.core.CatalogKind;
import kotlin.Unit;

public final class CatalogScreenLambda implements i4.e_2 {

    public final int kind;
    public final int index;
    /**
     * Holds a PagingState for kinds 0 and 1 and an AppSession for kind 2; a kind that does not
     * match the stored type fails with ClassCastException in invoke.
     */
    public final Object pagingState;
    public final Object seekBarState;
    public final Object tabState;
    public final Object modifier;
    public final i4.c_2 consumer;
    public final Object extraState;
    public final kotlin.Function<?> seekState;
    public final int changed;

    /**
     * Card-row constructor: the caller supplies kind, and both 0 and 1 lead to the same cardRow
     * call.
     */
    public CatalogScreenLambda(int index, PagingState pagingState, SeekBarState seekBarState, RailMetrics tabState, androidx.compose.ui.Modifier modifier, i4.c_2 consumer, androidx.compose.runtime.internal.ComposableLambda extraState, androidx.compose.runtime.internal.ComposableLambda seekState, int changed, int kind) {
        this.kind = kind;
        this.index = index;
        this.pagingState = pagingState;
        this.seekBarState = seekBarState;
        this.tabState = tabState;
        this.modifier = modifier;
        this.consumer = consumer;
        this.extraState = extraState;
        this.seekState = seekState;
        this.changed = changed;
    }

    /**
     * Search-screen constructor: it always sets kind 2 and puts the search arguments into the row
     * fields, for example the catalog item consumer in seekBarState, the focus requester in
     * modifier and the CatalogKind in extraState.
     */
    public CatalogScreenLambda(AppSession appSession, i4.c_2 consumer, i4.c_2 catalogItemConsumer, i4.a_2 unitAction, androidx.compose.ui.focus.FocusRequester focusRequester, CatalogKind catalogKind, i4.a_2 secondAction, int index, int changed) {
        this.kind = 2;
        this.pagingState = appSession;
        this.consumer = consumer;
        this.seekBarState = catalogItemConsumer;
        this.tabState = unitAction;
        this.modifier = focusRequester;
        this.extraState = catalogKind;
        this.seekState = secondAction;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updated = P.d_2.b0(changed | 1);
                SeekBarState seekBarState = (SeekBarState) this.seekBarState;
                RailMetrics tabState = (RailMetrics) this.tabState;
                androidx.compose.runtime.internal.ComposableLambda extraState = (androidx.compose.runtime.internal.ComposableLambda) this.extraState;
                androidx.compose.runtime.internal.ComposableLambda seekState = (androidx.compose.runtime.internal.ComposableLambda) this.seekState;
                HomePartsKt.cardRow(index, (PagingState) pagingState, seekBarState, tabState, (androidx.compose.ui.Modifier) modifier, consumer, extraState, seekState, composer, updated);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updated2 = P.d_2.b0(changed | 1);
                SeekBarState seekBarState2 = (SeekBarState) this.seekBarState;
                RailMetrics tabState2 = (RailMetrics) this.tabState;
                androidx.compose.runtime.internal.ComposableLambda extraState2 = (androidx.compose.runtime.internal.ComposableLambda) this.extraState;
                androidx.compose.runtime.internal.ComposableLambda seekState2 = (androidx.compose.runtime.internal.ComposableLambda) this.seekState;
                HomePartsKt.cardRow(index, (PagingState) pagingState, seekBarState2, tabState2, (androidx.compose.ui.Modifier) modifier, consumer, extraState2, seekState2, composer2, updated2);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Unlike the row kinds, kind 2 builds its flags from index with the low bit set
                // and passes changed through unchanged as the last argument; index 6 becomes 7
                // before P.d_2.b0.
                int updated3 = P.d_2.b0(index | 1);
                i4.a_2 unitAction = (i4.a_2) this.seekState;
                int changedFlags = changed;
                SearchComponents.drawSearchScreen((AppSession) pagingState, consumer, (i4.c_2) this.seekBarState, (i4.a_2) this.tabState, (androidx.compose.ui.focus.FocusRequester) modifier, (CatalogKind) this.extraState, unitAction, composerImpl, updated3, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
