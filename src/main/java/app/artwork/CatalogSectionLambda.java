/*
 * Two-argument callback that renders one screen section chosen by kind. Kind 0 draws a list
 * through CarouselItems.RenderList, kind 1 hero details through BrowseComposables.HeroDetails,
 * kind 2 a program list through GuideUtils.ProgramList, and any other kind the home screen through
 * HomeScreenKt.homeScreen. Five untyped slots hold the arguments and are cast per kind, so the
 * kind must match what was stored.
 */
package app.artwork;

import java.util.ArrayList;
import java.util.List;

import app.auth.AppSession;
import app.compose.clip.HomeFeedKt;
import app.guide.GuideUtils;
import app.ui.screens.BrowseComposables;

import tv.tordanex.firetv.core.CatalogItem;
import kotlin.Unit;

public final class CatalogSectionLambda implements i4.e_2 {

    public final int kind;
    public final int changed;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final kotlin.Function<?> quaternary;
    public final kotlin.Function<?> quinary;

    public CatalogSectionLambda(Object primary, Object secondary, Object tertiary, kotlin.Function<?> quaternary, kotlin.Function<?> quinary, int changed, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updated = P.d_2.b0(changed | 1);
                // The list must be an ArrayList, not just any List; quaternary is read as an
                // i4.e_2 and quinary as the X.a_2 content.
                ArrayList arrayList = (ArrayList) primary;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) quinary;
                CarouselItems.RenderList(arrayList, (ScreenState) secondary, (androidx.compose.ui.Modifier) tertiary, (i4.e_2) quaternary, content, composer, updated);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updated2 = P.d_2.b0(changed | 1);
                i4.a_2 unitAction = (i4.a_2) quaternary;
                i4.a_2 unitAction2 = (i4.a_2) quinary;
                BrowseComposables.HeroDetails((CatalogItem) primary, (String) secondary, (androidx.compose.ui.focus.FocusRequester) tertiary, unitAction, unitAction2, composer2, updated2);
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Kind 2 unboxes the second argument while the other kinds only call getClass on
                // it; either way a null argument throws.
                int updated3 = P.d_2.b0(changed | 1);
                GuideUtils.ProgramList((CatalogItem) primary, (List) secondary, (kotlin.jvm.functions.Function0) tertiary, (kotlin.jvm.functions.Function1) quaternary, (kotlin.jvm.functions.Function1) quinary, composer3, updated3);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updated4 = P.d_2.b0(changed | 1);
                // For the home screen, primary is the AppSession, secondary and tertiary are the
                // first two consumers, and quaternary and quinary are the last two.
                AppSession appSession = (AppSession) primary;
                i4.c_2 catalogItemConsumer = (i4.c_2) quaternary;
                i4.c_2 catalogItemConsumer2 = (i4.c_2) quinary;
                HomeFeedKt.homeScreen(appSession, (i4.c_2) secondary, (i4.c_2) tertiary, catalogItemConsumer, catalogItemConsumer2, composer4, updated4);
                return Unit.INSTANCE;
        }
    }
}
