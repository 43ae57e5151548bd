/*
 * Defers the render of one catalog card of a given width with a click action. classId 0 draws a
 * hero card through renderHeroCard; every other value draws a title card through renderTitleCard,
 * with the same call in branches 1, 2 and the default. The second constructor always gives classId
 * 0, while the first takes classId from the caller and can pick either card. In every branch the
 * second argument is only checked to be an Integer.
 */
package app.artwork;

import app.functions.ContentLambda;
import app.functions.UnitAction;
import kotlin.Unit;
import app.runtime.ComposeUpdater;
import androidx.compose.runtime.Composer;
import tv.tordanex.firetv.core.CatalogItem;

public final class RailTileLambda implements ContentLambda {
    /**
     * 0 selects the hero card; any other value selects the title card.
     */
    public final int classId;
    public final CatalogItem item;
    public final float width;
    public final UnitAction onClick;
    public final int changed;

    /**
     * Takes onClick before width; the caller's classId decides the card type.
     */
    public RailTileLambda(CatalogItem item, UnitAction onClick, float width, int changed, int classId) {
        this.classId = classId;
        this.item = item;
        this.onClick = onClick;
        this.width = width;
        this.changed = changed;
    }

    /**
     * Takes width before onClick and always selects the hero card.
     */
    public RailTileLambda(CatalogItem item, float width, UnitAction onClick, int changed) {
        this.classId = 0;
        this.item = item;
        this.width = width;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        Integer changedValue = (Integer)changedArg;
        switch (this.classId) {
            case 0: {
                changedValue.intValue();
                // Flags come from the stored changed mask with the lowest bit set; a stored
                // changed of 8 passes 9 to updateFlags.
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CatalogItem item = this.item;
                float width = this.width;
                // Arguments go in the order width, flags, composer, onClick, item, which differs
                // from the field order; keep it when changing either side.
                CardComponents.renderHeroCard(width, flags, composer, this.onClick, item);
                return Unit.INSTANCE;
            }
            case 1: {
                changedValue.getClass();
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CatalogItem item = this.item;
                UnitAction onClick = this.onClick;
                float width = this.width;
                // Same title-card call as branches 2 and default, so classIds 1, 2 and any other
                // value render alike.
                CardComponents.renderTitleCard(width, flags, composer, onClick, item);
                return Unit.INSTANCE;
            }
            case 2: {
                changedValue.getClass();
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CatalogItem item = this.item;
                UnitAction onClick = this.onClick;
                float width = this.width;
                CardComponents.renderTitleCard(width, flags, composer, onClick, item);
                return Unit.INSTANCE;
            }
            default: {
                changedValue.getClass();
                int flags = ComposeUpdater.updateFlags(this.changed | 1);
                CatalogItem item = this.item;
                UnitAction onClick = this.onClick;
                float width = this.width;
                CardComponents.renderTitleCard(width, flags, composer, onClick, item);
                return Unit.INSTANCE;
            }
        }
    }
}
