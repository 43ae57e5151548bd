/*
 * Replays CatalogContentKt.fractionBlock with the stored fraction each time it is invoked with a
 * Composer and a flag Integer.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatBlock implements Function2 {

    public final double fraction;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer is unboxed only as a type check. The flags sent on are changedFlags with bit
        // 0 set, so 4 becomes 5 before updateChangedFlags.
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        CatalogContentKt.fractionBlock(fraction, composer, i3);
        return Unit.INSTANCE;
    }

    public FloatBlock(double d3, int changedFlags2) {
        this.fraction = d3;
        this.changedFlags = changedFlags2;
    }
}
