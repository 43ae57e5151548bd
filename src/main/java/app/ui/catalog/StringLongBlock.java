/*
 * Keeps a label and a long timestamp and draws them again through CatalogContentKt.labelBlock on
 * every invocation, using the composer passed in.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringLongBlock implements Function2 {

    public final String label;
    public final long timestamp;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 changes even flags only: 6 becomes 7, while 7 stays 7 before
        // updateChangedFlags sees it.
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        CatalogContentKt.labelBlock(label, timestamp, composer, i3);
        return Unit.INSTANCE;
    }

    public StringLongBlock(String str, long j3, int changedFlags2) {
        this.label = str;
        this.timestamp = j3;
        this.changedFlags = changedFlags2;
    }
}
