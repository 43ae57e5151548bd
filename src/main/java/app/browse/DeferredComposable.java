/*
 * Deferred call that runs one of three session screens again with the composer it is given: kind 0
 * runs HomeScreen, kind 1 runs SignInScreen, and any other kind runs ProfileHeader.
 */
package app.browse;

import app.auth.AppSession;

import kotlin.jvm.functions.Function2;

import Y.ShellScreens;

import home.HomeScreens;

import navigation.NavigationScreens;

import kotlin.Unit;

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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Each branch sets bit 0 of the stored flags before b0, so changed 0 becomes 1 and
                // 2 becomes 3.
                int flags = P.d_2.b0(this.changed | 1);
                HomeScreens.INSTANCE.HomeScreen(this.session, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = P.d_2.b0(this.changed | 1);
                NavigationScreens.INSTANCE.SignInScreen(this.session, composer, flags2);
                return Unit.INSTANCE;
            default:
                int flags3 = P.d_2.b0(this.changed | 1);
                ShellScreens.ProfileHeader(this.session, composer, flags3);
                return Unit.INSTANCE;
        }
    }
}
