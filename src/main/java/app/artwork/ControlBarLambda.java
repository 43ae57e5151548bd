/*
 * Two-argument callback that renders one indexed item through HomeScreenKt.indexedItem with the
 * stored index, visibility, consumer and extra state; kind 0 and every other kind make the same
 * call.
 */
package app.artwork;

import app.compose.clip.HomeScreenKt;

public final class ControlBarLambda implements i4.e_2 {

    public final int kind;
    public final int index;
    public final boolean visible;
    public final i4.c_2 consumer;
    public final X.a_2 extraState;
    public final int changed;

    public ControlBarLambda(int index, boolean visible, i4.c_2 consumer, X.a_2 extraState, int changed, int kind) {
        this.kind = kind;
        this.index = index;
        this.visible = visible;
        this.consumer = consumer;
        this.extraState = extraState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                P.p_2 composer = (P.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // The stored changed value with its low bit set goes through P.d_2.b0; a changed
                // value of 0 becomes 1.
                int updated = P.d_2.b0(changed | 1);
                X.a_2 extraState = this.extraState;
                HomeScreenKt.indexedItem(index, visible, consumer, extraState, composer, updated);
                return U3.y_2.a;
            default:
                P.p_2 composerImpl = (P.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int updated2 = P.d_2.b0(changed | 1);
                X.a_2 extraState2 = this.extraState;
                HomeScreenKt.indexedItem(index, visible, consumer, extraState2, composerImpl, updated2);
                return U3.y_2.a;
        }
    }
}
