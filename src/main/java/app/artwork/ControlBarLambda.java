/*
 * Two-argument callback that renders one indexed item through HomePartsKt.indexedItem with the
 * stored index, visibility, consumer and extra state; kind 0 and every other kind make the same
 * call.
 */
package app.artwork;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import app.compose.clip.HomePartsKt;
import kotlin.Unit;

public final class ControlBarLambda implements i4.e_2 {

    public final int kind;
    public final int index;
    public final boolean visible;
    public final kotlin.jvm.functions.Function1 consumer;
    public final ComposableLambda extraState;
    public final int changed;

    public ControlBarLambda(int index, boolean visible, kotlin.jvm.functions.Function1 consumer, ComposableLambda extraState, int changed, int kind) {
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
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The stored changed value with its low bit set goes through P.d_2.b0; a changed
                // value of 0 becomes 1.
                int updated = P.d_2.b0(changed | 1);
                ComposableLambda extraState = this.extraState;
                HomePartsKt.indexedItem(index, visible, consumer, extraState, composer, updated);
                return Unit.INSTANCE;
            default:
                Composer composerImpl = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updated2 = P.d_2.b0(changed | 1);
                ComposableLambda extraState2 = this.extraState;
                HomePartsKt.indexedItem(index, visible, consumer, extraState2, composerImpl, updated2);
                return Unit.INSTANCE;
        }
    }
}
