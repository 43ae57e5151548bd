/*
 * Captures the arguments of UiUtils.FeaturedItemCard and draws that featured card again each time
 * it is invoked with a Composer. The arguments are an item, a click action, a genre list, an
 * index, a width, a height, an alpha and a Boolean.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.CatalogItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposeFlags;
import kotlin.Unit;
import app.compose.clip.UiUtils;

public final class RatingBlock implements Function2 {

    public final CatalogItem item;
    public final Function0 onClick;
    public final java.util.List genres;
    public final int index;
    public final float width;
    public final float height;

    public final float alpha;

    /**
     * A boxed Boolean, kept and forwarded without unboxing, so a null given to the constructor is
     * passed on as null.
     */
    public final Boolean enabled;

    public final int changedFlags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags, so 8 becomes 9. The result is
        // the last argument to FeaturedItemCard.
        int i3 = ComposeFlags.updateChangedFlags(changedFlags | 1);
        float alpha = this.alpha;
        Boolean enabled = this.enabled;
        UiUtils.FeaturedItemCard(item, onClick, genres, index, width, height, alpha, enabled, composer, i3);
        return Unit.INSTANCE;
    }

    public RatingBlock(CatalogItem catalogItem, Function0 function0, java.util.List list, int index, float width, float height, float alpha, Boolean bool, int changedFlags2) {
        this.item = catalogItem;
        this.onClick = function0;
        this.genres = list;
        this.index = index;
        this.width = width;
        this.height = height;
        this.alpha = alpha;
        this.enabled = bool;
        this.changedFlags = changedFlags2;
    }
}
