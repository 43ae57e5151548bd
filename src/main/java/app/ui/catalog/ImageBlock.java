/*
 * Draws one CatalogItem again as a UiUtils.CatalogPosterCard at a stored width and height, with a
 * stored click action, each time it is invoked with a Composer and an Integer.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.CatalogItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.compose.clip.UiUtils;

public final class ImageBlock implements Function2 {

    public final CatalogItem item;
    public final float width;
    public final float height;
    public final Function0 onClick;
    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer is checked only by the cast and getClass, which throw for a wrong type or
        // for null; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags sent on are the stored changedFlags with bit 0 set, after passing through
        // updateChangedFlags.
        int i3 = P.d_2.b0(changedFlags | 1);
        float height = this.height;
        Function0 onClick = this.onClick;
        UiUtils.CatalogPosterCard(item, width, height, onClick, composer, i3);
        return Unit.INSTANCE;
    }

    public ImageBlock(CatalogItem catalogItem, float width2, float height2, Function0 function0, int changedFlags2) {
        this.item = catalogItem;
        this.width = width2;
        this.height = height2;
        this.onClick = function0;
        this.changedFlags = changedFlags2;
    }
}
