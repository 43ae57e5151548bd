/*
 * Deferred call that runs one of three session screens again with the composer it is given: kind 0
 * runs HomeScreen, kind 1 runs SignInScreen, and any other kind runs ProfileHeader.
 */
package app.browse;

import Z4.AppSession;

import i4.Function2;

import Y.CatalogScreens2;

import X4.UiUtils;

import U3.Unit;

public final class DeferredComposable implements Function2 {

    public final int kind;

    public final AppSession session;

    public final int changed;

    public DeferredComposable(AppSession appSession, int changed, int kind) {
        this.kind = kind;
        this.session = appSession;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        P.p_2 composer = (P.p_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Each branch sets bit 0 of the stored flags before b0, so changed 0 becomes 1 and
                // 2 becomes 3.
                int flags = P.d_2.b0(this.changed | 1);
                CatalogScreens2.HomeScreen(this.session, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = P.d_2.b0(this.changed | 1);
                UiUtils.SignInScreen(this.session, composer, flags2);
                return Unit.INSTANCE;
            default:
                int flags3 = P.d_2.b0(this.changed | 1);
                CatalogScreens2.ProfileHeader(this.session, composer, flags3);
                return Unit.INSTANCE;
        }
    }
}
