/*
 * Turns an invocation into a background action on a notice. It hands either a mark-read action or
 * a dismiss action, chosen by mode, to Launcher.launch, with the PlayerNavigator as the scope and
 * the store and notice as the action's inputs.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.AppNotice;
import tv.tordanex.firetv.core.NotificationsStore;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class NoticeDialogRunner implements Function0<Unit> {

    public final int mode;

    public final CoroutineScope scope;
    public final NotificationsStore store;
    public final AppNotice notice;

    @Override
    public final Unit invoke() {
        int i3 = this.mode;
        switch (i3) {

            // Mode 0 marks the notice read. Every other mode value falls to default and dismisses
            // it.
            case 0:
                // Each invocation builds a fresh action object and hands it to Launcher.launch, so
                // repeated calls launch repeated actions on the same store and notice.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MarkNoticeReadAction(store, notice));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DismissNoticeAction(store, notice));
                return Unit.INSTANCE;
        }
    }

    public NoticeDialogRunner(CoroutineScope playerNavigator, NotificationsStore notificationsStore, AppNotice appNotice, int i3) {
        this.mode = i3;
        this.scope = playerNavigator;
        this.store = notificationsStore;
        this.notice = appNotice;
    }
}
