/*
 * Turns an invocation into a background action on a notice. It hands either a mark-read action or
 * a dismiss action, chosen by mode, to Launcher.launch, with the PlayerNavigator as the scope and
 * the store and notice as the action's inputs.
 */
package app.ui.catalog;

import tv.tordanex.firetv.core.AppNotice;
import tv.tordanex.firetv.core.NotificationsStore;

import functions.UnitAction;
import base.Unit;
import navigation.PlayerNavigator;
import tasks.Launcher;

public final class NoticeDialogRunner implements UnitAction {

    public final int mode;

    public final PlayerNavigator scope;
    public final NotificationsStore store;
    public final AppNotice notice;

    @Override
    public final Object invoke() {
        int i3 = this.mode;
        switch (i3) {

            // Mode 0 marks the notice read. Every other mode value falls to default and dismisses
            // it.
            case 0:
                // Each invocation builds a fresh action object and hands it to Launcher.launch, so
                // repeated calls launch repeated actions on the same store and notice.
                Launcher.launch(scope, null, null, new MarkNoticeReadAction(store, notice, null), 3);
                return Unit.INSTANCE;
            default:
                Launcher.launch(scope, null, null, new DismissNoticeAction(store, notice, null), 3);
                return Unit.INSTANCE;
        }
    }

    public NoticeDialogRunner(PlayerNavigator playerNavigator, NotificationsStore notificationsStore, AppNotice appNotice, int i3) {
        this.mode = i3;
        this.scope = playerNavigator;
        this.store = notificationsStore;
        this.notice = appNotice;
    }
}
