/*
 * Replays a widgets.CatalogScreens.SectionHeader call with a stored title and Modifier when
 * invoked with a Composer and an Integer, passing P.d_2.b0 of the stored flags with bit 0 set.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StorageActionLambda implements Function2 {
    public final String title;
    public final Modifier storage;
    public final int flags;
    public final int mode;

    public StorageActionLambda(String str, Modifier modifier, int flags, int mode) {
        this.mode = mode;
        this.title = str;
        this.storage = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        // Both mode branches make the same SectionHeader call, so any mode value gives the same
        // result.
        switch (this.mode) {
            case 0:
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = P.d_2.b0(this.flags | 1);
                widgets.CatalogScreens.SectionHeader(this.title, this.storage, composer, flags);
                break;
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags2 = P.d_2.b0(this.flags | 1);
                widgets.CatalogScreens.SectionHeader(this.title, this.storage, composer, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
