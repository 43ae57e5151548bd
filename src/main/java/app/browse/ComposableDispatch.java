/*
 * Deferred call that runs one of ten composables again, chosen by kind, with three stored
 * arguments, the composer it is given, and the changed flags with bit 0 set passed through
 * P.d_2.b0. The general constructor takes the arguments in order, then the kind. The list
 * constructor fixes kind 5 and puts the list in third, the session in first and the callback in
 * second. Every field is an Object and is cast in each branch, so a kind paired with the wrong
 * argument types throws ClassCastException when invoked.
 */
package app.browse;

import java.util.List;

import i4.Function0;
import i4.Function1;
import i4.Function2;

import Z4.AppSession;

import Y.CatalogScreens;
import Y.CatalogScreens2;

import X3.GuideUtils;
import X4.ShortcutKeys;

import app.artwork.CardComponents;
import app.artwork.PagingState;

import app.ui.screens.DetailComposablesKt;
import app.ui.screens.ShortcutState;

import tv.tordanex.firetv.catalog.StreamingBrand;
import tv.tordanex.firetv.core.NotificationsStore;
import tv.tordanex.firetv.core.ScrobbleProvider;

import U3.Unit;

public final class ComposableDispatch implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int changed;

    /**
     * kind picks the branch: 0 favorites, 1 notifications, 2 brand tile, 3 focused item, 4
     * credits, 6 guide, 7 shortcut binding, 8 scrobble binding, and any other value the session
     * screen.
     */
    public ComposableDispatch(Object obj, Object obj2, Object obj3, int changed, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = changed;
    }

    public ComposableDispatch(List list, AppSession appSession, Function1 function1, int changed) {
        this.kind = 5;
        this.third = list;
        this.first = appSession;
        this.second = function1;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        P.p_2 composer = (P.p_2) obj;
        Integer num = (Integer) obj2;
        switch (kind) {
            case 0:
                // The int is read only to unbox the argument, which throws on null; its value is
                // not used.
                num.intValue();
                int flags = P.d_2.b0(this.changed | 1);
                CatalogScreens2.FavoritesSection((AppSession) this.first, (Function1) this.second, (Function1) this.third, composer, flags);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                int flags2 = P.d_2.b0(this.changed | 1);
                CatalogScreens2.NotificationsPanel((NotificationsStore) this.first, (List) this.second, (Function0) this.third, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 3 and the default branch use getClass instead, which also throws on
                // a null argument.
                num.getClass();
                int flags3 = P.d_2.b0(this.changed | 1);
                CardComponents.renderBrandTile((StreamingBrand) this.first, (Function0) this.second, (b0.o_2) this.third, composer, flags3);
                return Unit.INSTANCE;
            case 3:
                num.getClass();
                int flags4 = P.d_2.b0(this.changed | 1);
                CardComponents.renderFocusedItem((List) this.first, (PagingState) this.second, (b0.o_2) this.third, composer, flags4);
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                int flags5 = P.d_2.b0(this.changed | 1);
                DetailComposablesKt.showCreditsSection((String) this.first, (String) this.second, (List) this.third, composer, flags5);
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                int flags6 = P.d_2.b0(this.changed | 1);
                // third comes first here because the list constructor stored the list there, ahead
                // of the session and callback.
                DetailComposablesKt.showMoreLikeThis((List) this.third, (AppSession) this.first, (Function1) this.second, composer, flags6);
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                int flags7 = P.d_2.b0(this.changed | 1);
                GuideUtils.GuideContent((AppSession) this.first, (Function1) this.second, (Function2) this.third, composer, flags7);
                return Unit.INSTANCE;
            case 7:
                num.intValue();
                int flags8 = P.d_2.b0(this.changed | 1);
                ShortcutKeys.bind((AppSession) this.first, (ShortcutState) this.second, (Function0) this.third, composer, flags8);
                return Unit.INSTANCE;
            case 8:
                num.intValue();
                int flags9 = P.d_2.b0(this.changed | 1);
                ShortcutKeys.bindScrobble((AppSession) this.first, (ScrobbleProvider) this.second, (Function0) this.third, composer, flags9);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int flags10 = P.d_2.b0(this.changed | 1);
                CatalogScreens.SessionScreen((AppSession) this.first, (FocusRequester) this.second, (Function0) this.third, composer, flags10);
                return Unit.INSTANCE;
        }
    }
}
