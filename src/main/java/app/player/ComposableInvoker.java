/*
 * Stores the arguments of one of three composable calls and replays them through invoke(composer,
 * change). The mode chooses the target, and any mode other than 0 or 1 reaches the third. All
 * three modes derive the last argument the same way, by ORing 1 into flags and passing the result
 * through P.d_2.b0. param2 is ignored except for an unboxing check.
 */
package app.player;

import Y.CatalogScreens;
import app.ui.screens.BrowseComposables;

import tv.tordanex.firetv.core.CatalogItem;
import kotlin.Unit;

/**
 * A two-argument composable invoker (composer, changed flags) that delegates to a
 * target composable method with a fixed argument set.
 * <ul>
 *   <li><b>mode 0</b>: PlayerUiKt.errorOverlay → (PlaybackProblem, focus requester, action, action)</li>
 *   <li><b>mode 1</b>: BrowseComposables.HeroBanner → (CatalogItem, focus requester, action, action)</li>
 *   <li><b>mode 2</b>: CatalogScreens.MessagePrompt → (String, String, action, action)</li>
 * </ul>
 */
public final class ComposableInvoker implements i4.e_2 {

    public final int mode;
    public final Object first;
    public final Object second;
    public final i4.a_2 firstAction;
    public final i4.a_2 secondAction;
    public final int flags;

    /**
     * No type check happens here: second must be a FocusRequester for modes 0 and 1 and a String
     * otherwise, and a wrong type fails only when invoke() casts it.
     */
    public ComposableInvoker(Object first, Object second,
            i4.a_2 firstAction, i4.a_2 secondAction, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object param1, Object param2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) param1;
        switch (mode) {
            case 0: {
                ((Integer) param2).intValue();
                int item = P.d_2.b0(flags | 1);
                PlayerUiKt.errorOverlay((PlaybackProblem) first, (androidx.compose.ui.focus.FocusRequester) second,
                        (kotlin.jvm.functions.Function0) firstAction, (kotlin.jvm.functions.Function0) secondAction, composer, item);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) param2).intValue();
                int onMoreInfo = P.d_2.b0(flags | 1);
                BrowseComposables.HeroBanner((CatalogItem) first, (androidx.compose.ui.focus.FocusRequester) second,
                        firstAction, secondAction, composer, onMoreInfo);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) param2).intValue();
                int destination = P.d_2.b0(flags | 1);
                CatalogScreens.MessagePrompt((String) first, (String) second, firstAction, secondAction,
                        composer, destination);
                return Unit.INSTANCE;
            }
        }
    }
}
