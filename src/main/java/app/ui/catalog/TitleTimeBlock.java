/*
 * Replays CatalogContentKt.headerBlock with a stored title, subtitle and timestamp for the
 * Composer it is invoked with.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleTimeBlock implements Function2 {

    public final String title;
    public final String subtitle;
    public final long timestamp;

    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        CatalogContentKt.headerBlock(title, subtitle, timestamp, composer, i3);
        return Unit.INSTANCE;
    }

    /**
     * The subtitle comes last in this constructor but second in the headerBlock call. Callers must
     * keep this order, because both are strings and swapping them would still compile.
     */
    public TitleTimeBlock(String str, long j3, int changedFlags2, String str2) {
        this.title = str;
        this.subtitle = str2;
        this.timestamp = j3;
        this.changedFlags = changedFlags2;
    }
}
