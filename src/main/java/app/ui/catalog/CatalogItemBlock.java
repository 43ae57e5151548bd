/*
 * Holds the arguments of one CatalogContentKt.itemBlock call and replays that call each time it is
 * invoked with a Composer and an Integer. The same item, modifier, enabled state, title and
 * spacing are therefore drawn again on every invocation.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.CatalogItem;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;

public final class CatalogItemBlock implements Function2 {

    public final CatalogItem item;
    public final Modifier modifier;
    public final int changedFlags;

    public final boolean enabled;

    public final String title;

    public final int padding;
    public final int spacing;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only type-checked: a non-Integer value or null throws at the cast
        // or at getClass, and its value is otherwise ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The value run through updateChangedFlags is padding with bit 0 set, and it lands in the
        // flags slot after the composer. changedFlags goes in unchanged as the third argument.
        int i3 = ComposeFlags.updateChangedFlags(padding | 1);
        String title = this.title;
        int spacing = this.spacing;
        CatalogContentKt.itemBlock(item, modifier, changedFlags, enabled, title, composer, i3, spacing);
        return Unit.INSTANCE;
    }

    public CatalogItemBlock(CatalogItem catalogItem, Modifier modifier, int changedFlags2, boolean z3, String str, int i3, int i4) {
        this.item = catalogItem;
        this.modifier = modifier;
        this.changedFlags = changedFlags2;
        this.enabled = z3;
        this.title = str;
        this.padding = i3;
        this.spacing = i4;
    }
}
