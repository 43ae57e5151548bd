/*
 * Captures the arguments of one composable call so it can be replayed with only a composer and a
 * change value. Each constructor fixes the mode and stores its arguments in the shared fields, and
 * invoke() unpacks them by casting. In mode 0, flags is ORed with 1 and sent through P.d_2.b0. In
 * modes 1 and 2 that role falls to changed, and flags is passed as a plain argument.
 */
package app.player;

import app.artwork.BadgeRenderer;
import app.artwork.CardComponents;
import app.artwork.CarouselItems;
import app.artwork.RailItemInfo;
import app.artwork.ScreenState;

import tv.tordanex.firetv.core.CatalogItem;
import kotlin.Unit;

/**
 * A two-argument composable invoker (composer, changed flags) that delegates to a
 * target composable method with a fixed argument set.
 * <ul>
 *   <li><b>mode 0</b>: PlayerUiKt.optionChip → (TrackChoice, modifier, action, Int, Int)</li>
 *   <li><b>mode 1</b>: CardComponents.renderPosterWithNewBadge → (CatalogItem, Int, action, BadgeRenderer, Int)</li>
 *   <li><b>mode 2</b>: CarouselItems.RowItem → (Int, RailItemInfo, ScreenState, composable lambda, Int)</li>
 * </ul>
 */
public final class ParamInvoker implements i4.e_2 {

    public final int mode;
    public final Object first;
    public final Object second;
    public final kotlin.Function<?> action;
    public final int flags;
    public final int changed;

    public ParamInvoker(TrackChoice choice, androidx.compose.ui.Modifier modifier, i4.a_2 onSelect,
            int accent, int changed) {
        this.mode = 0;
        this.first = choice;
        this.second = modifier;
        this.action = onSelect;
        this.flags = accent;
        this.changed = changed;
    }

    /**
     * textColour is kept in flags and passed straight through, while focused is kept in changed
     * and becomes the ORed value.
     */
    public ParamInvoker(CatalogItem item, int textColour, i4.a_2 onClick,
            BadgeRenderer selected, int focused) {
        this.mode = 1;
        this.first = item;
        this.flags = textColour;
        this.action = onClick;
        this.second = selected;
        this.changed = focused;
    }

    /**
     * focusRequester is kept in flags and becomes the first call argument; scrollState is kept in
     * changed and becomes the ORed value.
     */
    public ParamInvoker(int focusRequester, RailItemInfo focused, ScreenState request,
            androidx.compose.runtime.internal.ComposableLambda onFocus, int scrollState) {
        this.mode = 2;
        this.flags = focusRequester;
        this.first = focused;
        this.second = request;
        this.action = onFocus;
        this.changed = scrollState;
    }

    @Override
    public Object invoke(Object param1, Object param2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) param1;
        switch (mode) {
            case 0: {
                ((Integer) param2).getClass();
                // Setting bit 0 before P.d_2.b0 makes the passed value always odd; for example,
                // flags 4 becomes 5.
                int it = P.d_2.b0(flags | 1);
                i4.a_2 onclick = (i4.a_2) action;
                PlayerUiKt.optionChip((TrackChoice) first, (androidx.compose.ui.Modifier) second, (kotlin.jvm.functions.Function0) onclick, composer,
                        it, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) param2).intValue();
                int item = P.d_2.b0(changed | 1);
                CardComponents.renderPosterWithNewBadge((CatalogItem) first, flags,
                        (kotlin.jvm.functions.Function0) action, (BadgeRenderer) second, composer, item);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) param2).getClass();
                int selected = P.d_2.b0(changed | 1);
                RailItemInfo f = (RailItemInfo) first;
                androidx.compose.runtime.internal.ComposableLambda onClick = (androidx.compose.runtime.internal.ComposableLambda) action;
                CarouselItems.RowItem(flags, (app.artwork.CarouselItem) f, (ScreenState) second, onClick, composer, selected);
                return Unit.INSTANCE;
            }
        }
    }
}
