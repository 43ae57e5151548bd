/*
 * Builds one coroutine object per call from the focus requester and passes it with the stored
 * scope to t4.A_2.t: kind 0 builds DismissCoroutine, 1 ScrollToCoroutine, 2 PrefetchCoroutine, 3
 * RefreshCoroutine, and any other kind LoadMoreCoroutine.
 */
package app.browse;

import i4.Function0;

import U3.Unit;

public final class LaunchAction implements Function0 {

    public final int kind;

    public final y4.c_2 scope;

    public final g0.o_2 focus;

    public LaunchAction(y4.c_2 scope, g0.o_2 focusRequester, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.focus = focusRequester;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Nothing is kept between calls, so every call builds a new coroutine object for
                // t4.A_2.t.
                t4.A_2.t(this.scope, null, null, new DismissCoroutine(this.focus, null), 3);
                return Unit.INSTANCE;
            case 1:
                t4.A_2.t(this.scope, null, null, new ScrollToCoroutine(this.focus, null), 3);
                return Unit.INSTANCE;
            case 2:
                t4.A_2.t(this.scope, null, null, new PrefetchCoroutine(this.focus, null), 3);
                return Unit.INSTANCE;
            case 3:
                t4.A_2.t(this.scope, null, null, new RefreshCoroutine(this.focus, null), 3);
                return Unit.INSTANCE;
            default:
                t4.A_2.t(this.scope, null, null, new LoadMoreCoroutine(this.focus, null), 3);
                return Unit.INSTANCE;
        }
    }
}
