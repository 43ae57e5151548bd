/*
 * Captures the arguments of one card render: a catalog item, its click action, a BadgeRenderer, a
 * width and a height. Invoking it with a Composer replays them through
 * CardComponents.renderCardWithBadges. The second argument must be an Integer but its value is
 * ignored. The flags come from the stored changed mask with the lowest bit set.
 */
package app.artwork;

import app.functions.ContentLambda;
import app.functions.UnitAction;
import kotlin.Unit;
import app.runtime.ComposeUpdater;
import androidx.compose.runtime.Composer;
import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogRailLambda implements ContentLambda {
    public final CatalogItem item;
    public final UnitAction onClick;
    public final BadgeRenderer style;
    public final float width;
    public final float height;
    public final int changed;

    public CatalogRailLambda(CatalogItem item, UnitAction onClick, BadgeRenderer style, float width, float height, int changed) {
        this.item = item;
        this.onClick = onClick;
        this.style = style;
        this.width = width;
        this.height = height;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        // Example: a stored changed of 4 passes 5 to updateFlags.
        int flags = ComposeUpdater.updateFlags(this.changed | 1);
        CatalogItem item = this.item;
        UnitAction onClick = this.onClick;
        BadgeRenderer style = this.style;
        float width = this.width;
        float height = this.height;
        CardComponents.renderCardWithBadges(item, onClick, style, width, height, composer, flags);
        return Unit.INSTANCE;
    }
}
