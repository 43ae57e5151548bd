/*
 * Calls HomeScreenKt.searchField again each time it is invoked, passing the composer it receives.
 * The other arguments are stored: a string, a CatalogItemConsumer, a modifier, an index, an
 * enabled flag, a label, a flag int and a click action.
 */
package app.ui.catalog;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import app.compose.clip.HomePartsKt;

public final class LinkBlock implements Function2 {

    public final java.lang.String url;
    public final Function1 source;
    public final Modifier modifier;
    public final int index;

    public final boolean enabled;
    public final java.lang.String label;
    /**
     * Passed to searchField as an ordinary argument between label and onClick; it plays no part in
     * the flag update.
     */
    public final int flags;

    public final Function0 onClick;
    public final int changedFlags;

    /**
     * The second flag word, placed after the composer and the updated changedFlags and passed
     * through unchanged.
     */
    public final int extraFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changedFlags gets bit 0 set before updateChangedFlags, so 2 becomes 3.
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        Function0 onClick = this.onClick;
        int extraFlags = this.extraFlags;
        HomePartsKt.searchField(url, source, modifier, index, enabled, label, flags, onClick, composer, i3, extraFlags);
        return Unit.INSTANCE;
    }

    public LinkBlock(java.lang.String str, Function1 consumer, Modifier modifier, int index2, boolean z3, java.lang.String str2, int flags2, Function0 function0, int changedFlags2, int extraFlags2) {
        this.url = str;
        this.source = consumer;
        this.modifier = modifier;
        this.index = index2;
        this.enabled = z3;
        this.label = str2;
        this.flags = flags2;
        this.onClick = function0;
        this.changedFlags = changedFlags2;
        this.extraFlags = extraFlags2;
    }
}
