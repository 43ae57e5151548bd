/*
 * Packs the arguments for one of six composable calls into a single Function2 and replays the
 * chosen call when invoked with a Composer and an Integer. Each constructor fixes through mode
 * which call runs. The (boolean, String, ...) form gives 5, the (CatalogItem, String, boolean,
 * PagingState) form gives 0, the (CatalogItem, boolean, i4.a_2, i4.a_2) form gives 3, and the
 * (String, boolean, Object, Object, flags, mode) form takes mode from the caller. invoke casts
 * first, second and third back to the types its mode branch expects, so a mismatched pairing fails
 * with ClassCastException.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.artwork.PagingState;
import app.guide.GuideUtils;
import app.ui.screens.BrowseComposables;
import app.ui.screens.PlayerControlsState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import tv.tordanex.firetv.core.CatalogItem;

public final class CatalogActionLambda implements Function2 {
    /**
     * first, second and third are untyped slots whose meaning changes with mode; for example,
     * first is a String in modes 0, 1, 2, 4 and 5 but an i4.a_2 in mode 3.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final int flags;
    public final int mode;

    public CatalogActionLambda(boolean flag, String str, i4.a_2 action, i4.g_2 content, int flags) {
        this.mode = 5;
        this.flag = flag;
        this.first = str;
        this.second = action;
        this.third = content;
        this.flags = flags;
    }

    /**
     * Callers of this form must pick a mode whose branch casts second and third to the types they
     * pass, such as a FocusRequester and an i4.a_2 for mode 1.
     */
    public CatalogActionLambda(String str, boolean flag, Object second, Object third, int flags, int mode) {
        this.mode = mode;
        this.first = str;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    public CatalogActionLambda(CatalogItem catalogItem, String str, boolean flag, PagingState pagingState, int flags) {
        this.mode = 0;
        this.second = catalogItem;
        this.first = str;
        this.flag = flag;
        this.third = pagingState;
        this.flags = flags;
    }

    public CatalogActionLambda(CatalogItem catalogItem, boolean flag, i4.a_2 firstAction, i4.a_2 secondAction, int flags) {
        this.mode = 3;
        this.second = catalogItem;
        this.flag = flag;
        this.first = firstAction;
        this.third = secondAction;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        switch (this.mode) {
            case 0:
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Each branch sets bit 0 of the stored flags and passes the result through
                // P.d_2.b0 before handing it on as the last flags argument.
                int flags = P.d_2.b0(this.flags | 1);
                String text = (String) this.first;
                boolean flagValue = this.flag;
                PagingState pagingState = (PagingState) this.third;
                CatalogScreens.DetailPanel((CatalogItem) this.second, text, flagValue, pagingState, composer, flags);
                break;
            case 1:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags1 = P.d_2.b0(this.flags | 1);
                BrowseComposables.FilterChip((String) this.first, this.flag, (androidx.compose.ui.focus.FocusRequester) this.second, (i4.a_2) this.third, composer, flags1);
                break;
            case 2:
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags2 = P.d_2.b0(this.flags | 1);
                String text2 = (String) this.first;
                boolean flagValue2 = this.flag;
                PlayerControlsState playerControlsState = (PlayerControlsState) this.second;
                Modifier modifier = (Modifier) this.third;
                Y.CatalogAppScreens.TrailerPlayer(text2, flagValue2, playerControlsState, modifier, composer, flags2);
                break;
            case 3:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags3 = P.d_2.b0(this.flags | 1);
                // Mode 3 passes first and third as the two action arguments in that order, after
                // the item and flag. For example, new CatalogActionLambda(item, true, a, b, 8)
                // calls ChannelPreviewPane(item, true, a, b, composer, P.d_2.b0(9)).
                GuideUtils.ChannelPreviewPane((CatalogItem) this.second, this.flag, (kotlin.jvm.functions.Function0) this.first, (kotlin.jvm.functions.Function0) this.third, composer, flags3);
                break;
            case 4:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags4 = P.d_2.b0(this.flags | 1);
                widgets.CatalogScreens.OptionRow((String) this.first, this.flag, (i4.a_2) this.second, (i4.c_2) this.third, composer, flags4);
                break;
            // Any mode outside 0 to 4, including the 5 from the first constructor, lands here;
            // ExpandableSection takes flag before the String.
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags5 = P.d_2.b0(this.flags | 1);
                widgets.CatalogScreens.ExpandableSection(this.flag, (String) this.first, (i4.a_2) this.second, (i4.g_2) this.third, composer, flags5);
                break;
        }
        return Unit.INSTANCE;
    }
}
