/*
 * Replays DetailComponents.drawLanguageRow with a stored list, query string, Modifier and count
 * when invoked with a Composer and an Integer. The stored flags are given bit 0 and passed through
 * P.d_2.b0 first.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ListActionLambda implements Function2 {
    public final List items;
    public final String query;
    public final Modifier storage;
    public final int flags;
    public final int count;
    public final int mode;

    public ListActionLambda(List list, String str, Modifier modifier, int flags, int count, int mode) {
        this.mode = mode;
        this.items = list;
        this.query = str;
        this.storage = modifier;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        // Both mode branches make the same drawLanguageRow call, so mode does not change the
        // result.
        switch (this.mode) {
            case 0:
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = P.d_2.b0(this.flags | 1);
                Modifier modifier = this.storage;
                int count = this.count;
                // count is passed after the computed flags value; for stored flags 2 and count 4,
                // the call ends with composer, P.d_2.b0(3), 4.
                DetailComponentsKt.drawLanguageRow(this.items, this.query, modifier, composer, flags, count);
                break;
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags2 = P.d_2.b0(this.flags | 1);
                Modifier modifier2 = this.storage;
                int count2 = this.count;
                DetailComponentsKt.drawLanguageRow(this.items, this.query, modifier2, composer, flags2, count2);
                break;
        }
        return Unit.INSTANCE;
    }
}
