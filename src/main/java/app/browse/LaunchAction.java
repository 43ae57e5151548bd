/*
 * Builds one coroutine object per call from the focus requester and passes it with the stored
 * scope to t4.A_2.t: kind 0 builds DismissCoroutine, 1 ScrollToCoroutine, 2 PrefetchCoroutine, 3
 * RefreshCoroutine, and any other kind LoadMoreCoroutine.
 */
package app.browse;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LaunchAction implements Function0 {

    public final int kind;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final androidx.compose.ui.focus.FocusRequester focus;

    public LaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.ui.focus.FocusRequester focusRequester, int kind) {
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
                t4.A_2.t(this.scope, null, null, (s, c) -> DismissCoroutineKt.dismissCoroutine(this.focus, (kotlin.coroutines.Continuation) c), 3);
                return Unit.INSTANCE;
            case 1:
                t4.A_2.t(this.scope, null, null, (s, c) -> ScrollToCoroutineKt.scrollToCoroutine(this.focus, (kotlin.coroutines.Continuation) c), 3);
                return Unit.INSTANCE;
            case 2:
                t4.A_2.t(this.scope, null, null, (s, c) -> PrefetchCoroutineKt.prefetchCoroutine(this.focus, (kotlin.coroutines.Continuation) c), 3);
                return Unit.INSTANCE;
            case 3:
                t4.A_2.t(this.scope, null, null, (s, c) -> RefreshCoroutineKt.refreshCoroutine(this.focus, (kotlin.coroutines.Continuation) c), 3);
                return Unit.INSTANCE;
            default:
                t4.A_2.t(this.scope, null, null, (s, c) -> LoadMoreCoroutineKt.loadMoreCoroutine(this.focus, (kotlin.coroutines.Continuation) c), 3);
                return Unit.INSTANCE;
        }
    }
}
